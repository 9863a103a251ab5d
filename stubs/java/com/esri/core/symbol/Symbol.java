// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.core.symbol.Symbol.
package com.esri.core.symbol;

public interface Symbol {
}

// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.core.symbol.TextSymbol.
package com.esri.core.symbol;

public class TextSymbol implements Symbol {
	/**
	 * Keeps none of its arguments, unlike ArcGIS.
	 */
	public TextSymbol(float size, String text, int color) {
	}
}

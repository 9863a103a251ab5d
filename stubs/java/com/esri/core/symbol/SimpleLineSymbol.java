// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.core.symbol.SimpleLineSymbol.
package com.esri.core.symbol;

public class SimpleLineSymbol implements Symbol {

	public enum STYLE {
		SOLID, DASH, DOT
	}

	/**
	 * Keeps none of its arguments, unlike ArcGIS.
	 */
	public SimpleLineSymbol(int color, float width, STYLE style) {
	}
}

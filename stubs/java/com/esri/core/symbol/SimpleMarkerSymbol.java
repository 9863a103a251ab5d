// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.core.symbol.SimpleMarkerSymbol.
package com.esri.core.symbol;

public class SimpleMarkerSymbol extends MarkerSymbol {

	public enum STYLE {
		CIRCLE, DIAMOND
	}

	/**
	 * Color and style are ignored, unlike ArcGIS.
	 */
	public SimpleMarkerSymbol(int color, int size, STYLE style) {
		this.height = size;
	}
}

// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.core.symbol.MarkerSymbol.
package com.esri.core.symbol;

public abstract class MarkerSymbol implements Symbol {
	float height;

	public float getHeight() {
		return height;
	}

	/**
	 * Ignored here; ArcGIS shifts the marker by it.
	 */
	public void setOffsetY(float offsetY) {
	}
}

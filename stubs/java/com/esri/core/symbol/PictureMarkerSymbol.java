// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.core.symbol.PictureMarkerSymbol, a marker drawn with a Drawable.
package com.esri.core.symbol;

import android.graphics.drawable.Drawable;

public class PictureMarkerSymbol extends MarkerSymbol {

	public PictureMarkerSymbol(Drawable drawable) {
		this.height = drawable.getIntrinsicHeight();
	}
}

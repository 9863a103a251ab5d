// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.android.map.Callout, shows its content view over the map at a map point.
package com.esri.android.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.esri.core.geometry.Point;

public class Callout {
	private final MapView mapView;
	private View content;
	private int maxWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int offsetX, offsetY;

	Callout(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public void setOffset(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * Places the view once at the point's screen position, with no callout frame, and it does not
	 * follow later pans or zooms, unlike the ArcGIS callout.
	 */
	public void show(Point mapPoint, View view) {
		hide();
		content = view;
		Point p = mapView.toScreenPoint(mapPoint);
		mapView.addView(view, new FrameLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setTranslationX((float) p.getX() + offsetX);
		view.setTranslationY((float) p.getY() - offsetY);
	}

	public void hide() {
		if (content != null) {
			mapView.removeView(content);
			content = null;
		}
	}

	public boolean isShowing() {
		return content != null;
	}
}

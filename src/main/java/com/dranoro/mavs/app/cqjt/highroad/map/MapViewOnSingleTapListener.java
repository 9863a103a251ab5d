/*
 * Tap handler for an ArcGIS map view that hit-tests one graphics layer at the tapped screen point.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.core.map.Graphic;

class MapViewOnSingleTapListener implements OnSingleTapListener {
	private static final long serialVersionUID = 1L;

	MapView mapView;
	GraphicsLayer graphicsLayer;

	public MapViewOnSingleTapListener(MapView mapView, GraphicsLayer graphicsLayer) {
		this.mapView = mapView;
		this.graphicsLayer = graphicsLayer;
	}

	@Override
	public void onSingleTap(float x, float y) {
		// Asks for at most one graphic within 10 pixels of the tap; the lookup goes further only
		// when exactly one is found and it carries attributes.
		int[] graphicid = graphicsLayer.getGraphicIDs(x, y, 10, 1);

		if (graphicid.length == 1) {
			Graphic selectGraphic = graphicsLayer.getGraphic(graphicid[0]);
			if (selectGraphic.getAttributes() != null) {
				selectGraphic.getAttributes().containsKey("NAME");
			}
		}
	}
}

/*
 * Handles single taps on the map by looking up graphics in one layer within 10 pixels of the tap,
 * asking for at most one result. It reads the selected graphic's attributes only when exactly one
 * graphic is found.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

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
	int[] graphicid = graphicsLayer.getGraphicIDs(x, y, 10, 1);
	// An empty result, such as a tap on bare map, does nothing.
	if (graphicid.length == 1) {
	    Graphic selectGraphic = graphicsLayer.getGraphic(graphicid[0]);

	    if (selectGraphic.getAttributes() != null) {
		// 得到 要素名称
		selectGraphic.getAttributes().containsKey("NAME");
	    }
	}
    }

}

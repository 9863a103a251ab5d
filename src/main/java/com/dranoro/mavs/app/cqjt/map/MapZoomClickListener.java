/*
 * Forwards a view click to the map, zooming in or out according to the flag fixed at construction.
 */
package com.dranoro.mavs.app.cqjt.map;

import android.view.View;

class MapZoomClickListener implements View.OnClickListener{
	
	BaseMap map;
	boolean isZoomIn;
	
	public MapZoomClickListener(BaseMap map, boolean isZoomIn) {
		this.map=map;
		this.isZoomIn=isZoomIn;
	}

	@Override
	public void onClick(View view) {
		if(isZoomIn)
			map.zoomIn();
		else
			map.zoomOut();
	}
}

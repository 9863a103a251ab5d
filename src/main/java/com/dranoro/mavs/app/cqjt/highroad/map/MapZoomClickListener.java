/*
 * Click handler bound to one map that zooms it in or out on each click, the direction fixed at
 * construction by isZoomIn.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import android.view.View;

import com.dranoro.mavs.app.cqjt.map.BaseMap;

class MapZoomClickListener implements View.OnClickListener {
	BaseMap map;
	boolean isZoomIn;
	
	public MapZoomClickListener(BaseMap map, boolean isZoomIn) {
		this.map = map;
		this.isZoomIn = isZoomIn;
	}
	
	@Override
	public void onClick(View view) {
		if (isZoomIn) {
			map.zoomIn();
		} else {
			map.zoomOut();
		}
	}
}

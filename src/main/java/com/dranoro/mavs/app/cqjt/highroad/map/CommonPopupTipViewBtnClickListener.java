/*
 * Handles the more-info button in a marker popup by passing the point to the map's marker listener
 * or, when none is set, showing its attribute map as text in an info alert.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import android.view.View;

import com.dranoro.mavs.app.cqjt.map.BaseMap;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

class CommonPopupTipViewBtnClickListener implements View.OnClickListener {
	MapPointInfo info;
	BaseMap map;
	
	public CommonPopupTipViewBtnClickListener(MapPointInfo info, BaseMap map) {
		this.info = info;
		this.map = map;
	}
	
	@Override
	public void onClick(View v) {
		// The listener is looked up at click time, so one set after the popup was built still
		// receives the click.
		BaseMap.MarkerListener markListener = map.getMarkerListener();
		if (markListener != null) {
			markListener.onMarkerMoreInfoClick(info);
		} else {
			AlertUtil.getInstance().showInfo("MapPointInfo", info.getAttributes().toString()); 
		}
	}
}

/*
 * Handles the button on a map popup bubble. If the map has a marker listener, the click is
 * forwarded as a more-info request for the bubble's point. Otherwise the point's attributes are
 * shown in an info alert instead.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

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
    public void onClick(View view) {

	BaseMap.MarkerListener markerListener = map.getMarkerListener();

	if (markerListener != null) {

	    markerListener.onMarkerMoreInfoClick(info);

	} else {

	    AlertUtil.getInstance().showInfo("MapPointInfo", info.getAttributes().toString());
	}
    }

}

/*
 * Fallback adapter using the platform's my-places icon, the debug-text list and the common popup
 * unchanged, so the popup shows the point's type name and an empty second line.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import android.content.Context;
import android.view.View;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import java.util.List;

class DefaultUIAdapter extends MapUICreator {
	
	@Override
	public int getMarkerIconId(MapPointInfo info) {
		return android.R.drawable.ic_menu_myplaces;
	}
	
	@Override
	public SimpleObjectAdapter<MapPointInfo> createListAdapter(Context context, List<MapPointInfo> data) {
		return createCommonListAdapter(context, data);
	}
	
	@Override
	public View createPopupTipView(MapPointInfo info) {
		View v = createCommonPopupTipView(info);
		return v;
	}
	
}

/*
 * Base for location-style adapters, where subclasses pick only the marker icon. The list uses the
 * shared debug-text adapter, and the popup fills the common bubble with the point's display name
 * and address.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import android.content.Context;
import android.view.View;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import java.util.List;

/**
 * 
 * 定位点
 * 
 */
abstract class DefaultLocationUIAdapter extends MapUICreator {

    public DefaultLocationUIAdapter() {
    }

    @Override
    public SimpleObjectAdapter<MapPointInfo> createListAdapter(Context context, List<MapPointInfo> data) {

	return createCommonListAdapter(context, data);
    }

    @Override
    public View createPopupTipView(MapPointInfo info) {
	View view = createCommonPopupTipView(info);

	// String.valueOf shows a null name as the text null instead of failing.
	setText(view, android.R.id.text1, String.valueOf(info.getDisplayName()));
	setText(view, android.R.id.text2, String.valueOf(info.getDisplayAddress()));

	return view;
    }

}

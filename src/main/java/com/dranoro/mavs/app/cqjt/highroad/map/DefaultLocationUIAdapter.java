/*
 * Base for adapters that only pick a marker icon: list rows show each point's debug text and
 * popups show its display name and address.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import android.content.Context;
import android.view.View;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import java.util.List;

abstract class DefaultLocationUIAdapter extends MapUICreator {
	
	public DefaultLocationUIAdapter() {
		super();
	}
	
	@Override
	public SimpleObjectAdapter<MapPointInfo> createListAdapter(Context context, List<MapPointInfo> data) {
		return createCommonListAdapter(context, data);
	}
	
	@Override
	public View createPopupTipView(MapPointInfo info) {
		View v = createCommonPopupTipView(info);
		// Overwrites the type name and empty line set by the common popup; concatenating with an
		// empty string prints a null name or address as null.
		setText((View) v, android.R.id.text1, "" + info.getDisplayName());
		setText((View) v, android.R.id.text2, "" + info.getDisplayAddress());
		return v;
	}
	
}

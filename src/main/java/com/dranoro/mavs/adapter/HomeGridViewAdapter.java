/*
 * Binds a list of ModuleInfo items to grid cells inflated from home_grid_item, filling each cell's
 * icon and title.
 */
package com.dranoro.mavs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.module.ModuleInfo;

import java.util.List;

/**
 * The home grid: one cell a module, its icon over its name. The list is the module manager's own
 * visible list, so a change there shows after notifyDataSetChanged.
 */
public class HomeGridViewAdapter extends SimpleObjectAdapter<ModuleInfo> {

	public HomeGridViewAdapter(Context context, List<ModuleInfo> data) {
		super(context, data, R.layout.home_grid_item);
	}

	@Override
	public void mappingData(View v, ModuleInfo item, int position, ViewGroup parent, Object preparedObject) {
		// Icon and name come from ModuleInfo's static helpers with the adapter's context, called
		// again each time a cell is bound.
		setImage(v, R.id.img_icon, ModuleInfo.getIconDrawable(context, item));
		setText(v, R.id.txt_title, ModuleInfo.getName(context, item));
	}
}

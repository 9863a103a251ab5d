/*
 * UI for markers tied to a planned route, where the icon and all displayed text come from
 * RouteHelper. RouteHelper picks the icon for each point and fills both list rows and popup
 * bubbles through one shared mapping.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;

import java.util.List;

class PathRelatedInfoMarksUIAdapter extends DefaultLocationUIAdapter {

    public PathRelatedInfoMarksUIAdapter() {
    }

    @Override
    public int getMarkerIconId(MapPointInfo info) {
	return RouteHelper.getMarkerIconId(info);
    }

    @Override
    public SimpleObjectAdapter<MapPointInfo> createListAdapter(Context context, List<MapPointInfo> data) {
	return new PathRelatedInfoListAdapter(context, data);
    }

    @Override
    public View createPopupTipView(MapPointInfo info) {
	View view = createCommonPopupTipView(info);

	// Called after the common bubble is built, so RouteHelper's values replace the type name and
	// blank line it set.
	mappingDataImpl(view, info);

	return view;
    }

    private static void mappingDataImpl(View view, MapPointInfo info) {

	// Popups and list rows both go through this single call, passing true in both cases, so they
	// always look alike.
	RouteHelper.mappingMapMarkerViewData(view, info, true);

    }

    static class PathRelatedInfoListAdapter extends SimpleObjectAdapter<MapPointInfo> {

	public PathRelatedInfoListAdapter(Context context, List<MapPointInfo> data) {
	    super(context, data, R.layout.common_singlechoice_list_item1);
	}

	@Override
	public void mappingData(View view, MapPointInfo item, int position, ViewGroup parent, Object preparedObject) {
	    mappingDataImpl(view, item);
	}

    }

}

/*
 * Landmark UI with a landmark icon. List rows and popup bubbles are both filled by one shared
 * static mapping that writes the point's name and address into text1 and text2.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import java.util.List;

class LandMarksUIAdapter extends MapUICreator {

    public LandMarksUIAdapter() {
    }

    @Override
    public int getMarkerIconId(MapPointInfo info) {
	return R.drawable.icon_landmarks;
    }

    @Override
    public SimpleObjectAdapter<MapPointInfo> createListAdapter(Context context, List<MapPointInfo> data) {
	return new LandMarksListAdapter(context, data);
    }

    @Override
    public View createPopupTipView(MapPointInfo info) {
	View view = createCommonPopupTipView(info);

	// Runs after the common bubble is built, so name and address replace the type name and empty
	// text it set.
	mappingDataImpl(view, info);

	return view;
    }

    private static void mappingDataImpl(View view, MapPointInfo item) {

	setText(view, android.R.id.text1, String.valueOf(item.getName()));
	setText(view, android.R.id.text2, String.valueOf(item.getAddress()));
    }

    /**
     * Rows use common_singlechoice_list_item1 and go through the same mapping as the popup, so
     * both show the same text.
     */
    static class LandMarksListAdapter extends SimpleObjectAdapter<MapPointInfo> {

	public LandMarksListAdapter(Context context, List<MapPointInfo> data) {
	    super(context, data, R.layout.common_singlechoice_list_item1);
	}

	@Override
	public void mappingData(View view, MapPointInfo item, int position, ViewGroup parent, Object preparedObject) {

	    mappingDataImpl(view, item);
	}

    }

}

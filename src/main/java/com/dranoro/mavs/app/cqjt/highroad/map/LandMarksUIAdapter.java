/*
 * Shows landmarks with their own icon, a single-choice list layout and a popup; list rows and
 * popup are both filled by mappingDataImpl, so they display the same name and address text.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import java.util.List;

class LandMarksUIAdapter extends MapUICreator {
	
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
		View v = createCommonPopupTipView(info);
		mappingDataImpl(v, info);
		return v;
	}
	
	static class LandMarksListAdapter extends SimpleObjectAdapter<MapPointInfo> {
		
		public LandMarksListAdapter(Context context, List<MapPointInfo> data) {
			super(context, data, R.layout.common_singlechoice_list_item1);
		}
		
		@Override
		public void mappingData(View v, MapPointInfo item, int position, 
				ViewGroup parent, Object preparedObject) {
			mappingDataImpl(v, item);
		}
		
	}
	
	/**
	 * Uses the raw name and address rather than the display variants, and prints a null value as
	 * the text null.
	 */
	private static void mappingDataImpl(View v, MapPointInfo info) {
		setText(v, android.R.id.text1, "" + info.getName());
		setText(v, android.R.id.text2, "" + info.getAddress());
	}

}

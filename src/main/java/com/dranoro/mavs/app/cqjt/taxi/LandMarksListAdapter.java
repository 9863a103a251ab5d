/*
 * Binds MapPointInfo items to rows of a single-choice list, with the name in text1 and the address
 * in text2.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import java.util.List;

class LandMarksListAdapter extends SimpleObjectAdapter<MapPointInfo> {

	public LandMarksListAdapter(Context context, List<MapPointInfo> data) {
		// The common_singlechoice_list_item1 row layout must contain android.R.id.text1 and
		// android.R.id.text2, because mappingData writes to both.
		super(context, data, R.layout.common_singlechoice_list_item1);
	}

	@Override
	public void mappingData(View v, MapPointInfo item, int position,
			ViewGroup parent, Object preparedObject) {
		setText(v, android.R.id.text1, String.valueOf(item.getName()));
		setText(v, android.R.id.text2, String.valueOf(item.getAddress()));
	}
}

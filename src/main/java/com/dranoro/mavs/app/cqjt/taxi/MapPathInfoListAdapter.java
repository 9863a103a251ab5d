/*
 * Lists MapPathInfo routes in single-choice dialog rows. Each row is labelled only by its
 * one-based position, not by any data from the route.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;

import java.util.List;

class MapPathInfoListAdapter extends SimpleObjectAdapter<MapPathInfo> {

	public MapPathInfoListAdapter(Context context, List<MapPathInfo> data) {
		super(context, data, android.R.layout.select_dialog_singlechoice);
	}

	@Override
	public void mappingData(View v, MapPathInfo item, int position,
			ViewGroup parent, Object preparedObject) {
		// position starts at zero, so the first row reads 参考路线1 and the third reads 参考路线3.
		String text = "参考路线" + (position + 1);
		setText(v, android.R.id.text1, text);
	}
}

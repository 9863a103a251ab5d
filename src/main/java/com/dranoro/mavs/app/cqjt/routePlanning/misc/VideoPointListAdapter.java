/*
 * Lists video map points by their "shortName" attribute using the platform's single-line layout.
 * As a dialog click listener, it dismisses the dialog on a choice and opens the video marker
 * dialog for the whole list at the chosen position.
 */
package com.dranoro.mavs.app.cqjt.routePlanning.misc;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import java.util.List;

class VideoPointListAdapter extends SimpleObjectAdapter<MapPointInfo> implements
DialogInterface.OnClickListener {

	FragmentActivity act;
	
	public VideoPointListAdapter(FragmentActivity act, Context context, List<MapPointInfo> data) {
		super(context, data, android.R.layout.simple_list_item_1);
		this.act = act;
	}

	@Override
	public void mappingData(View v, MapPointInfo item, int position,
			ViewGroup parent, Object preparedObject) {

		String sz = RouteHelper.getString(item, "shortName", null);
		setText(v, android.R.id.text1, sz);

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is the clicked row's index and is passed on as the position within getList().
		RouteHelper.showMapVideoMarkerDialog(act, getList(), which);
	}

}

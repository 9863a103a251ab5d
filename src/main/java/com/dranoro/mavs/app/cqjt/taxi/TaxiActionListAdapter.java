/*
 * Shows TaxiAction choices for one map point. As the dialog's click listener, it maps the chosen
 * row back to the matching callback on the map fragment for that same point.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.taxi.misc.TaxiAction;

import java.util.List;

class TaxiActionListAdapter extends SimpleObjectAdapter<TaxiAction> implements
		DialogInterface.OnClickListener {
	// 要操作的地点信息
	MapPointInfo info;
	// 地图Fragment
	TaxiBaseMapFragment f;

	public TaxiActionListAdapter(Context context, List<TaxiAction> data,
			MapPointInfo info, TaxiBaseMapFragment f) {
		super(context, data, android.R.layout.simple_list_item_1);
		this.f = f;
		this.info = info;
	}

	@Override
	public void mappingData(View v, TaxiAction item, int position,
			ViewGroup parent, Object preparedObject) {
		setText(v, android.R.id.text1, item.getTextId());
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is used as a position in this adapter, so the dialog must be built from this
		// adapter for the index to match. An action other than the three checked here only
		// dismisses the dialog.
		TaxiAction act = getListItem(which);
		if (act == TaxiAction.StartPoint) {
			f.onActionMarkerSetupStartPoint(info);
		} else if (act == TaxiAction.EndPoint) {
			f.onActionMarkerSetupEndPoint(info);
		} else if (act == TaxiAction.Cancel) {
			f.onActionMarkerCancel(info);
		}
	}

}

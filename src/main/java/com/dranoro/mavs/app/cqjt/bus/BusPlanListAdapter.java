/*
 * Fills each row of the transfer plan list. A row shows a numbered label and up to the first three
 * transit station names of a BusTransitPlan.IBusTransitPlan, each with an icon and arrows between
 * the stops.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.BusTransitPlan;

import java.util.List;

/**
 * 换乘方案列表 适配器
 * 
 */
class BusPlanListAdapter extends SimpleObjectAdapter<BusTransitPlan.IBusTransitPlan> {

	public BusPlanListAdapter(Context context) {
		super(context, R.layout.bus_plan_list_item);
	}

	@Override
	public void mappingData(View itemView, BusTransitPlan.IBusTransitPlan item, int position,
			ViewGroup parent, Object preparedObject) {
		// All three station slots, both arrows and all three icons start hidden, and only the
		// slots for stops that exist are shown below.
		setVisibility(itemView, R.id.txt_station1, View.INVISIBLE);
		setVisibility(itemView, R.id.txt_station2, View.INVISIBLE);
		setVisibility(itemView, R.id.txt_station3, View.INVISIBLE);
		setVisibility(itemView, R.id.img_arrow1, View.INVISIBLE);
		setVisibility(itemView, R.id.img_arrow2, View.INVISIBLE);
		setVisibility(itemView, R.id.img_icon1, View.INVISIBLE);
		setVisibility(itemView, R.id.img_icon2, View.INVISIBLE);
		setVisibility(itemView, R.id.img_icon3, View.INVISIBLE);

		// The label number is one-based: position 0 gets the BSExchangeRoute text followed by 1.
		String routeName = context.getString(R.string.BSExchangeRoute)
				+ (position + 1);
		setText(itemView, R.id.txt_route_name, routeName);
		List<String> stopsNamelist = item.getLinesTransitStationName();
		
		if (stopsNamelist != null) {
			int size = stopsNamelist.size();
			// Only the first three names are shown and any more are ignored. A null list leaves
			// just the label, and each arrow appears only together with the stop after it.
			for (int i = 0; i < size && i < 3; i++) {
				String stopName = stopsNamelist.get(i);
				switch (i) {
				case 0:
					setVisibility(itemView, R.id.img_icon1, View.VISIBLE);
					setVisibility(itemView, R.id.txt_station1, View.VISIBLE);
					setText(itemView, R.id.txt_station1, stopName);
					break;
				case 1:
					setVisibility(itemView, R.id.img_icon2, View.VISIBLE);
					setVisibility(itemView, R.id.img_arrow1, View.VISIBLE);
					setVisibility(itemView, R.id.txt_station2, View.VISIBLE);
					setText(itemView, R.id.txt_station2, stopName);
					break;
				case 2:
					setVisibility(itemView, R.id.img_icon3, View.VISIBLE);
					setVisibility(itemView, R.id.img_arrow2, View.VISIBLE);
					setVisibility(itemView, R.id.txt_station3, View.VISIBLE);
					setText(itemView, R.id.txt_station3, stopName);
					break;
				default:
					break;
				}
			}
		}
	}

}

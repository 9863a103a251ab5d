/*
 * Shows each bus route's name and its "start - end" text. The row's gradient colour comes from the
 * busy record for that route name at the current hour of day, taken from a copy of the records
 * handed over at construction.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.BusRoute;
import com.dranoro.mavs.app.cqjt.model.BusyType;
import com.dranoro.mavs.app.cqjt.model.RouteBusy;
import com.dranoro.mavs.view.LinearGradientView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class BusRouteListAdapter  extends SimpleObjectAdapter<BusRoute> {
	List<RouteBusy> routeBusyList = new ArrayList<RouteBusy>();
	
	public BusRouteListAdapter(Context context,List<RouteBusy> routeBusyList) {
		super(context, R.layout.bus_route_list_item);
		// The list is copied, so records added to the caller's list later are not seen by this
		// adapter.
		this.routeBusyList.addAll(routeBusyList);
	}

	@Override
	public void mappingData(View itemView, BusRoute item, int position,
			ViewGroup parent, Object preparedObject) {
		String szStartEnd = item.getStart() +" - "+item.getEnd();
		setText(itemView, R.id.txt_bus_name, item.getName());
		setText(itemView, R.id.txt_bus_alias, szStartEnd);
		LinearGradientView statusColorView = (LinearGradientView) itemView.findViewById(R.id.status_color_view);
		setBusyState(item,statusColorView);
		
	}
	
	protected void setBusyState(BusRoute busRoute, LinearGradientView statusColorView) {
		// When no record matches, getBusyType receives null and asks for count -1. The gradient is
		// always set, whether or not busy info is enabled.
		RouteBusy routeBusy = getRouteBusyWithRouteName(routeBusyList, busRoute.getName());
		BusyType busy = BusInfoFragment2.getBusyType(routeBusy);
		statusColorView.setGradientColors(busy.getGradientColors());
	}
	
	private RouteBusy getRouteBusyWithRouteName(List<RouteBusy> routeBusyList, String routeName) {
		// A record matches only when its name equals the route name and its hour parses to the
		// current hour; at 14:30, only hour "14" matches, and the first such record wins.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		for (RouteBusy routeBusy : routeBusyList) {
			if (routeBusy.routeName.equals(routeName)&&Integer.valueOf(routeBusy.hour)==hour) {
				return routeBusy;
			}
		}
		return null;
	}
	
}

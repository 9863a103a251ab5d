/*
 * Lists the bus routes serving a station. Each row shows the route name and up/down direction,
 * plus start and end stops looked up through the greenDAO BusRouteDao. An optional busy state
 * comes from hourly records matched on a name prefix. Arrival text comes from bus coordinates
 * supplied through updateBusCoordinateList, which redraws the list. That text shows either one of
 * two arrival states or a distance.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.model.BusCoordinate;
import com.dranoro.mavs.app.cqjt.model.BusRoute;
import com.dranoro.mavs.app.cqjt.model.BusRouteDao;
import com.dranoro.mavs.app.cqjt.model.BusyType;
import com.dranoro.mavs.app.cqjt.model.RouteBusy;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.view.LinearGradientView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class BusRouteListAdapter2 extends SimpleObjectAdapter<BusRoute> {
	
	List<RouteBusy> routeBusylist = new ArrayList<RouteBusy>();
	List<BusCoordinate> busCoordinateList = new ArrayList<BusCoordinate>();
	
	
	/**
	 * The busy records are copied at construction and later changes to the caller's list are not
	 * seen.
	 */
	public BusRouteListAdapter2(Context context, List<BusRoute> list,List<RouteBusy> routeBusylist) {
		super(context, list, R.layout.bus_station_line_list_item);
		this.routeBusylist.addAll(routeBusylist);
	}
	
	/**
	 * Replaces the coordinates and refreshes the rows; passing null clears them, so every arrival
	 * label turns invisible.
	 */
	public void updateBusCoordinateList(List<BusCoordinate> list) {
		busCoordinateList.clear();
		if (list != null) {
			busCoordinateList.addAll(list);
		}
		
		notifyDataSetChanged();
	}

	@Override
	public void mappingData(View itemView, BusRoute item, int position,
			ViewGroup parent, Object preparedObject) {
		BusRoute route = item;
		
		TextView txtBusRoute = (TextView) itemView.findViewById(R.id.txt_bus_route);
		
		TextView txtBusStart = (TextView) itemView.findViewById(R.id.txt_bus_start);
		TextView txtBusEnd = (TextView) itemView.findViewById(R.id.txt_bus_end);
		TextView txtBusDirection = (TextView) itemView.findViewById(R.id.txt_bus_direct);
		TextView btnBusArrival = (TextView) itemView.findViewById(R.id.btn_bus_arrival);

		txtBusRoute.setText(route.getName());
		
		// Only the direction "0" counts as the up direction, and any other value shows the down
		// direction.
		if (route.getDirection().equals("0")) {
			txtBusDirection.setText(R.string.UpWay);
		} else {
			txtBusDirection.setText(R.string.DownWay);
		}
			
		String name = route.getName();
		String direction = route.getDirection();

		ModelHelper modelHelper = ModelHelper.getInstance(context);
		BusRouteDao busRouteDao = modelHelper.getDaoSession().getBusRouteDao();
		// This queries the DAO once per bound row. When no route matches both name and direction,
		// the start and end views are left as they were.
		BusRoute busRoute = busRouteDao
				.queryBuilder()
				.where(BusRouteDao.Properties.Name.eq(name),
						BusRouteDao.Properties.Direction.eq(direction)).unique();
		
		if (busRoute != null) {
			txtBusStart.setText(busRoute.getStart());
			txtBusEnd.setText(busRoute.getEnd());
		}
		// add busy flag
		{
			// Busy records are matched by the first three characters of the name, or by the whole
			// name when it is shorter.
			String routeName = name.substring(0, Math.min(3, name.length()));
			RouteBusy routeBusy = getRouteBusyWithRouteName(routeBusylist, routeName);
			BusyType type = BusyType.BUSY_TYPE_NONE;
			if (BusInfoFragment2.show_busy_info)
				type = BusInfoFragment2.getBusyType(routeBusy);
			boolean hasBusyState = type != BusyType.BUSY_TYPE_NONE;
			AndroidUtil.setViewVisible(itemView, R.id.status_color_view, hasBusyState);
			AndroidUtil.setViewVisible(itemView, R.id.status_icon, hasBusyState);
			
			if (hasBusyState) {
				AndroidUtil.setViewImage(itemView, R.id.status_icon, type.getStatusIconId());
				LinearGradientView statusColorView = (LinearGradientView) itemView.findViewById(R.id.status_color_view);

				statusColorView.setGradientColors(type.getGradientColors());
			}
		}
		
		// The coordinate list is matched on route name and direction. Null hides the label, and
		// the two status strings produce the arrived or arriving text.
		String strD2ns = getRemoveValueByRouteId(busCoordinateList, name, direction);
		
		if(strD2ns != null)
		{
			if(strD2ns.equals("正在进站"))
			{
				btnBusArrival.setText(Html.fromHtml("该路公交<font color='#FF1E00'>"+"已到站点"+"</font>"));
			}
			else if(strD2ns.equals("即将到站"))
			{
				btnBusArrival.setText(Html.fromHtml("该路公交<font color='#E78E31'>"+"即将到站"+"</font>"));
			}
			else
			{
				// Any other value must be numeric. It is divided by 1000 and shown in kilometres
				// with one decimal, so "1500" reads as 1.5.
				float dist = Float.valueOf(strD2ns)/1000;
				btnBusArrival.setText(Html.fromHtml("该路公交距离本站<font color='#2BAD41'>"+String.format("%.1f",dist) +"公里"+"</font>"));
			}
			btnBusArrival.setVisibility(TextView.VISIBLE);
		}else
		{
			btnBusArrival.setVisibility(TextView.INVISIBLE);
		}

	}

	/**
	 * This returns the first record whose name equals the prefix and whose hour parses to the
	 * current hour of day, or null.
	 */
	private static RouteBusy getRouteBusyWithRouteName(List<RouteBusy> routeBusylist, String routeName) {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		for (RouteBusy routeBusy : routeBusylist) {
			if (routeBusy.routeName.equals(routeName)&&Integer.valueOf(routeBusy.hour)==hour) {
				return routeBusy;
			}
		}
		return null;
	}
	
	/**
	 * The direction has to parse as an integer to be compared with fBackSign; for example, "1"
	 * matches fBackSign 1. The first coordinate matching both fields supplies d2NS.
	 */
	private String getRemoveValueByRouteId(List<BusCoordinate> busCoordinateList,String routeId,String direction) {
		for (BusCoordinate busCoord : busCoordinateList) {
			if (routeId.equals(busCoord.routeId) && Integer.valueOf(direction)==busCoord.fBackSign) {
				return busCoord.d2NS;
			}
		}
		return null;
	}
	
}

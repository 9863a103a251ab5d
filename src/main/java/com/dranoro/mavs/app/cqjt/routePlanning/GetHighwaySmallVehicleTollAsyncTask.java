/*
 * Queries the small-vehicle highway toll between two map points and passes the list of result maps
 * to the RoutePlanningTabActivity host.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;

import java.util.List;
import java.util.Map;

class GetHighwaySmallVehicleTollAsyncTask extends RoutePlanningAsyncTask<List<Map<String, Object>>> {
	{
		showProgressDialog = false;
	}

	@Override
	protected List<Map<String, Object>> doTaskInBackground(Object... params) {
		MapPointInfo start = (MapPointInfo) params[0];
		MapPointInfo end = (MapPointInfo) params[1];
		// Both the start and end points, taken from params[0] and params[1], are turned into toll
		// station codes before the web service is called.
		String startStationCode = RouteHelper.getHighwayTollStationCode(start);
		String endStationCode = RouteHelper.getHighwayTollStationCode(end);
		List<Map<String, Object>> list = WebService2.getInstance().getHighwaySmallVehicleToll(startStationCode, endStationCode);
		return list;
	}

	@Override
	protected void onTaskPostExecute(List<Map<String, Object>> result) {
		((RoutePlanningTabActivity) getHost()).onGetHighwaySmallVehicleTollAsyncTask(result);
	}
}

/*
 * Asks the map service created by MapFactory for the points related to a MapPathInfo path passed
 * as params[0], then passes that list to the RoutePlanningTabActivity host.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import java.util.List;

class GetPathRelatedInfoAsyncTask extends RoutePlanningAsyncTask<List<MapPointInfo>> {
	{
		showProgressDialog = false;
	}

	@Override
	protected List<MapPointInfo> doTaskInBackground(Object... params) {
		MapPathInfo path = (MapPathInfo) params[0];
		List<MapPointInfo> list = MapFactory.getInstance().createMapService().getPathRelatedInfo(path);
		return list;
	}

	@Override
	protected void onTaskPostExecute(List<MapPointInfo> result) {
		((RoutePlanningTabActivity) getHost()).onGetPathRelatedInfoAsyncTaskResult(result);
	}
}

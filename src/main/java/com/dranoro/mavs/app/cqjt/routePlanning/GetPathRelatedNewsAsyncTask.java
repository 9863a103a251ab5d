/*
 * Fetches the news points along a path from the map service, fills each one with its road status
 * detail from the web service, and passes the enriched points to the RoutePlanningTabActivity
 * host.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;

import java.util.List;
import java.util.Map;

class GetPathRelatedNewsAsyncTask extends RoutePlanningAsyncTask<List<MapPointInfo>> {
	{
		showProgressDialog = false;
	}

	@Override
	protected List<MapPointInfo> doTaskInBackground(Object... params) {
		MapPathInfo path = (MapPathInfo) params[0];
		List<MapPointInfo> list = MapFactory.getInstance().createMapService().getPathRelatedNews(path);
		for (MapPointInfo p : list) {
			String id = RouteHelper.getRoadStatusId(p);
			Map<String, Object> detail = WebService2.getInstance().getRoadStatusDetail(id);
			// The detail's "type" entry is moved to the "__type" key before the merge, so
			// putAttribute does not receive a plain "type" key from this map.
			detail.put("__type", detail.remove("type"));
			p.putAttribute(detail);
		}
		return list;
	}

	@Override
	protected void onTaskPostExecute(List<MapPointInfo> result) {
		((RoutePlanningTabActivity) getHost()).onGetPathRelatedNewsAsyncTaskResult(result);
	}
}

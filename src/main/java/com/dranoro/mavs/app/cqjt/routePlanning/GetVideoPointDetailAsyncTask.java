/*
 * Fetches the detail list for one video point and passes it, with the point it belongs to, to the
 * RoutePlanningTabActivity host.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;

import java.util.List;
import java.util.Map;

class GetVideoPointDetailAsyncTask extends RoutePlanningAsyncTask<List<Map<String, Object>>> {
	{
		showProgressDialog = false;
	}

	/**
	 * Kept from doTaskInBackground so onTaskPostExecute can report which point the details belong
	 * to.
	 */
	MapPointInfo p;

	@Override
	protected List<Map<String, Object>> doTaskInBackground(Object... params) {
		p = (MapPointInfo) params[0];
		String coid = RouteHelper.getVideoPointId(p);
		List<Map<String, Object>> list = WebService2.getInstance().getVideoPointDetail(coid);
		return list;
	}

	@Override
	protected void onTaskPostExecute(List<Map<String, Object>> result) {
		((RoutePlanningTabActivity) getHost()).onGetVideoPointDetailAsyncTaskResult(p, result);
	}
}

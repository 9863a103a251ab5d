/*
 * Looks up the exits of the highway interchange at a given map point. The first task parameter is
 * turned into an interchange code, the web service is queried with that code, and the list of
 * result maps is handed to the RoutePlanningTabActivity host.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;

import java.util.List;
import java.util.Map;

class GetHighwayInterchangeExitInfosAsyncTask extends RoutePlanningAsyncTask<List<Map<String, Object>>> {
	{
		// Sets the inherited showProgressDialog flag to false for every instance before the task
		// runs.
		showProgressDialog = false;
	}

	@Override
	protected List<Map<String, Object>> doTaskInBackground(Object... params) {
		MapPointInfo p = (MapPointInfo) params[0];
		String interflowCode = RouteHelper.getHighwayInterchangeCode(p);
		List<Map<String, Object>> list = WebService2.getInstance().getHighwayInterchangeExitInfos(interflowCode);
		return list;
	}

	@Override
	protected void onTaskPostExecute(List<Map<String, Object>> result) {
		((RoutePlanningTabActivity) getHost()).onGetHighwayInterchangeExitInfosAsyncTaskResult(result);
	}
}

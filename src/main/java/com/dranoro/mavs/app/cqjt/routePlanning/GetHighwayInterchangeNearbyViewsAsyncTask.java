/*
 * Fetches the nearby views of the highway interchange at a given map point and passes them, with
 * the code used for the query, to the RoutePlanningTabActivity host.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;

import java.util.List;
import java.util.Map;

class GetHighwayInterchangeNearbyViewsAsyncTask extends RoutePlanningAsyncTask<List<Map<String, Object>>> {
	{
		showProgressDialog = false;
	}

	/**
	 * Written in doTaskInBackground and read in onTaskPostExecute, so the host learns which
	 * interchange the results belong to.
	 */
	String interflowCode;

	@Override
	protected List<Map<String, Object>> doTaskInBackground(Object... params) {
		MapPointInfo p = (MapPointInfo) params[0];
		interflowCode = RouteHelper.getHighwayInterchangeCode(p);
		List<Map<String, Object>> list = WebService2.getInstance().getHighwayInterchangeNearbyViews(interflowCode);
		return list;
	}

	@Override
	protected void onTaskPostExecute(List<Map<String, Object>> result) {
		((RoutePlanningTabActivity) getHost()).onGetHighwayInterchangeNearbyViewsAsyncTaskResult(interflowCode, result);
	}
}

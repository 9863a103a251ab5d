/*
 * Fetches video point details for a whole list of points in one task. Each point's list is stored
 * in resultMap, and onTaskPostExecute replays them to the host one point at a time.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetVideoPointListDetailAsyncTask extends RoutePlanningAsyncTask<Object> {
	/**
	 * Keyed by MapPointInfo, so two equal points in the input share one entry and the later lookup
	 * wins.
	 */
	Map<MapPointInfo, List<Map<String, Object>>> resultMap = new HashMap<MapPointInfo, List<Map<String, Object>>>();

	@SuppressWarnings("unchecked")
	@Override
	protected Object doTaskInBackground(Object... params) {
		List<MapPointInfo> pList = (List<MapPointInfo>) params[0];
		for (MapPointInfo p : pList) {
			List<Map<String, Object>> list = getVideoPointDetail(p);
			resultMap.put(p, list);
		}
		// The input list is returned as the result so the post step can walk the points in their
		// original order.
		return pList;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onTaskPostExecute(Object result) {
		RoutePlanningTabActivity activity = getHost();
		List<MapPointInfo> pList = (List<MapPointInfo>) result;
		for (MapPointInfo p : pList) {
			List<Map<String, Object>> resultList = resultMap.get(p);
			activity.onGetVideoPointDetailAsyncTaskResult(p, resultList);
		}
	}

	/**
	 * Any exception or null response becomes an empty list, so every point gets a non-null list
	 * and one bad point does not stop the loop.
	 */
	private List<Map<String, Object>> getVideoPointDetail(MapPointInfo p) {
		List<Map<String, Object>> list = null;
		try {
			String coid = RouteHelper.getVideoPointId(p);
			list = WebService2.getInstance().getVideoPointDetail(coid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = Collections.emptyList();
		}
		return list;
	}
}

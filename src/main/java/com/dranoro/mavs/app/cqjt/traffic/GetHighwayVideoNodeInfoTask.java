/*
 * Asks WebService2 for the cameras of one NodeStatusInfo's video point and wraps each returned map
 * in a RoadInfo MapPointInfo tied to that status. When the task finishes, the host activity opens
 * the map video dialog on that list.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.NodeStatusInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the cameras of one video point of a highway node and opens the video dialog; params:
 * {NodeStatusInfo}.
 */
class GetHighwayVideoNodeInfoTask extends SimpleAsyncTask<TrafficHighwayNodeActivity2, List<MapPointInfo>> {

	@Override
	protected List<MapPointInfo> doTaskInBackground(Object... params) {
		NodeStatusInfo status = (NodeStatusInfo) params[0];
		// The numeric pointId is sent as text through String.valueOf.
		List<Map<String, Object>> list = WebService2.getInstance().getVideoPointDetail(String.valueOf(status.pointId));
		List<MapPointInfo> videos = new ArrayList<MapPointInfo>();
		// One MapPointInfo is made per returned map, and each keeps the source status; an empty
		// answer gives an empty list.
		for (Map<String, Object> m : list) {
			videos.add(new MapPointInfo(MapPointInfo.InfoType.RoadInfo, null, m, status));
		}
		return videos;
	}

	@Override
	protected void onTaskPostExecute(List<MapPointInfo> result) {
		// With no cameras, no dialog opens; otherwise index 0 opens the dialog at the first
		// camera.
		if (result.size() > 0) {
			RouteHelper.showMapVideoMarkerDialog(getHost(), result, 0);
		}
	}
}

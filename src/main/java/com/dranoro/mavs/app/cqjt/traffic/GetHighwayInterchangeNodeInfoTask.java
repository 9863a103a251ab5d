/*
 * Background task for one interchange. It builds a road-info map point holding the node name, the
 * first exit record and the nearby views from WebService2. It then shows TrafficInterchangeDialog
 * on the host's fragment manager.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayNodeInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * Loads the exit signs and nearby views of an interchange node and opens the interchange dialog;
 * params: {HighwayNodeInfo}.
 */
class GetHighwayInterchangeNodeInfoTask extends SimpleAsyncTask<TrafficHighwayNodeActivity2, MapPointInfo> {

	@Override
	protected MapPointInfo doTaskInBackground(Object... params) {
		HighwayNodeInfo item = (HighwayNodeInfo) params[0];
		MapPointInfo p = new MapPointInfo(MapPointInfo.InfoType.RoadInfo);
		p.putAttribute("互通立交名称", item.nodeName);
		List<Map<String, Object>> exits = WebService2.getInstance().getHighwayInterchangeExitInfos(item.nodeCode);
		// Only the first exit record is added. With none, the point carries just the name and the
		// views.
		if (exits.size() > 0) {
			p.putAttribute(exits.get(0));
		}
		List<Map<String, Object>> views = WebService2.getInstance().getHighwayInterchangeNearbyViews(item.nodeCode);
		// Views are stored under the name of the HighwayInterchangeNearbyViews key, not under a
		// Chinese label like the name.
		p.putAttribute(RouteHelper.Key.HighwayInterchangeNearbyViews.name(), views);
		return p;
	}

	@Override
	protected void onTaskPostExecute(MapPointInfo result) {
		TrafficInterchangeDialog.show(getHost().getSupportFragmentManager(), result);
	}
}

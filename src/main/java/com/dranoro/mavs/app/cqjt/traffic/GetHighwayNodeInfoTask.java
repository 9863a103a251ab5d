/*
 * Fetches a highway section's node list off the UI thread and returns it to the host activity
 * together with the section id.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.model.HighwayNodeInfo;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

/**
 * Loads the nodes of one highway section; params: {sectionId}.
 */
class GetHighwayNodeInfoTask extends SimpleAsyncTask<TrafficHighwayNodeActivity2, List<HighwayNodeInfo>> {
	String sectionId;

	@Override
	protected List<HighwayNodeInfo> doTaskInBackground(Object... params) {
		// Kept in a field so onTaskPostExecute can tell the host which section the list belongs
		// to.
		sectionId = (String) params[0];
		return WebService2.getInstance().getHighwayNodeInfoList(sectionId);
	}

	@Override
	protected void onTaskPostExecute(List<HighwayNodeInfo> result) {
		getHost().onGetHighwayNodeInfoListTaskResult(sectionId, result);
	}
}

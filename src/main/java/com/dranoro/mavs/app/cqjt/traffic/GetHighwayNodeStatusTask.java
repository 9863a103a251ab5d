/*
 * Fetches the status list for a highway section in the background and hands it to the host
 * activity.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.model.HighwayNodeStatus;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

/**
 * Loads the status between the nodes of one highway section; params: {sectionId}.
 */
class GetHighwayNodeStatusTask extends SimpleAsyncTask<TrafficHighwayNodeActivity2, List<HighwayNodeStatus>> {

	@Override
	protected List<HighwayNodeStatus> doTaskInBackground(Object... params) {
		// params[0] must be the section id as a String; any other type throws ClassCastException
		// here.
		return WebService2.getInstance().getHighwayNodeStatusList((String) params[0]);
	}

	@Override
	protected void onTaskPostExecute(List<HighwayNodeStatus> result) {
		getHost().onGetHighwayNodeStatusTaskResult(result);
	}
}

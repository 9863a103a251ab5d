/*
 * Fetches the event-count list of all highway sections from WebService2 and passes it to the host
 * fragment's onHighwayStatusUpdate, using SimpleAsyncTask's default constructor for its progress
 * setting.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.model.HighwayStatus;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

/**
 * Loads the event counts of every highway section.
 */
class GetHighwayStatusTask extends SimpleAsyncTask<TrafficHighwayFragment2, List<HighwayStatus>> {

	@Override
	protected List<HighwayStatus> doTaskInBackground(Object... params) {
		return WebService2.getInstance().getHighwayStatusList();
	}

	@Override
	protected void onTaskPostExecute(List<HighwayStatus> result) {
		// There is no null check, so the fragment receives whatever the service returned.
		getHost().onHighwayStatusUpdate(result);
	}
}

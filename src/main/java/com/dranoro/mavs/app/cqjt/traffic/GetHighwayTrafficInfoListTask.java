/*
 * Fetches Chongqing road news from WebService2 for a given publish time and item limit, and hands
 * the list to the host fragment's onRoadNewsUpdate.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.model.TrafficInfo;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

/**
 * Loads the highway road news for TrafficHighwayFragment2.
 */
class GetHighwayTrafficInfoListTask extends SimpleAsyncTask<TrafficHighwayFragment2, List<TrafficInfo>> {
	public GetHighwayTrafficInfoListTask(boolean showProgress) {
		super(showProgress);
	}

	@Override
	protected List<TrafficInfo> doTaskInBackground(Object... params) {
		// Expects params as {publishTime, limit}, with the limit as an Integer.
		String time = (String) params[0];
		// The cast unboxes the Integer, so a missing or non-Integer limit throws rather than
		// falling back to a default; a null time is passed on unchanged, unlike in
		// GetTrafficInfoAsyncTask.
		int limit = (Integer) params[1];
		return WebService2.getInstance().getRoadNews(time, "6", limit, TrafficInfo.Province.Chongqing.getCode(), null);
	}

	@Override
	protected void onTaskPostExecute(List<TrafficInfo> result) {
		getHost().onRoadNewsUpdate(result);
	}
}

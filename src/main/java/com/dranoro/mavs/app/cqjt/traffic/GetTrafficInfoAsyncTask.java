/*
 * Fetches one page of Chongqing road news from WebService2 for a created time and an item limit,
 * and hands the list to the host fragment's onGetTrafficInfoAsyncTask.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.model.TrafficInfo;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

/**
 * Loads one page of road news for TrafficNormalFragment2.
 */
class GetTrafficInfoAsyncTask extends SimpleAsyncTask<TrafficNormalFragment2, List<TrafficInfo>> {
	public GetTrafficInfoAsyncTask(boolean showProgress) {
		super(showProgress);
	}

	@Override
	protected List<TrafficInfo> doTaskInBackground(Object... params) {
		// Expects params as {created_time, limit}; a null time asks for the newest items.
		String time = (String) params[0];
		int limit = (Integer) params[1];
		// The time is switched to "" before the call, so null never reaches the service; for
		// example, {null, 20} sends "" and 20.
		return WebService2.getInstance().getRoadNews(time == null ? "" : time, "6", limit, TrafficInfo.Province.Chongqing.getCode(), null);
	}

	@Override
	protected void onTaskPostExecute(List<TrafficInfo> result) {
		getHost().onGetTrafficInfoAsyncTask(result);
	}
}

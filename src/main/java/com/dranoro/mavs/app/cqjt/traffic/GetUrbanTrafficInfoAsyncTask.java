/*
 * Fetches one page of urban traffic info from WebService2, using the last id and a limit, and
 * delivers it to the host fragment's onGetUrbanTrafficInfoAsyncTaskResult.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.model.UrbanInfo;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

/**
 * Loads one page of urban traffic info for TrafficUrbanFragment2.
 */
class GetUrbanTrafficInfoAsyncTask extends SimpleAsyncTask<TrafficUrbanFragment2, List<UrbanInfo>> {

	@Override
	protected List<UrbanInfo> doTaskInBackground(Object... params) {
		// Expects params as {lastId, limit}; an empty id asks for the first page.
		return WebService2.getInstance().getUrbanInfoList((String) params[0], (Integer) params[1]);
	}

	/**
	 * The list is forwarded unchecked, so the fragment must handle a null or empty page itself.
	 */
	@Override
	protected void onTaskPostExecute(List<UrbanInfo> result) {
		getHost().onGetUrbanTrafficInfoAsyncTaskResult(result);
	}
}

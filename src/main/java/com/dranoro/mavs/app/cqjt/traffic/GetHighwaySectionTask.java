/*
 * Fetches the highway section list from WebService2 in doTaskInBackground and hands it to the host
 * fragment's onHighwaySectionUpdate; the constructor flag goes to SimpleAsyncTask to decide
 * whether a progress dialog appears.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.model.HighwayInfo;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

/**
 * Loads the highway sections for TrafficHighwayFragment2.
 */
class GetHighwaySectionTask extends SimpleAsyncTask<TrafficHighwayFragment2, List<HighwayInfo>> {
	public GetHighwaySectionTask(boolean showProgress) {
		super(showProgress);
	}

	@Override
	protected List<HighwayInfo> doTaskInBackground(Object... params) {
		return WebService2.getInstance().getHighwayInfoList();
	}

	@Override
	protected void onTaskPostExecute(List<HighwayInfo> result) {
		// The list is passed on unchecked, so a null or empty answer reaches the fragment as it
		// is.
		getHost().onHighwaySectionUpdate(result);
	}
}

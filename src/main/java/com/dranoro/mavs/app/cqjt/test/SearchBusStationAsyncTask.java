/*
 * Background task that creates a map service but runs no query, then hands its null result to the
 * hosting TestMapActivity's bus-station handler once the task completes.
 */
package com.dranoro.mavs.app.cqjt.test;

import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.supermap.SuperMapService;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

class SearchBusStationAsyncTask extends SimpleAsyncTask<TestMapActivity, List<MapPointInfo>> {
	@Override
	protected List<MapPointInfo> doTaskInBackground(Object... params) {
		SuperMapService ms = (SuperMapService) MapFactory.getInstance().createMapService();
		
		// No search is performed; the result is always null.
		return null;
	}

	/**
	 * Runs after the background step and forwards the result unchanged to the host activity.
	 */
	@Override
	protected void onTaskPostExecute(List<MapPointInfo> result) {
		((TestMapActivity)getHost()).onSearchBusStationAsyncTaskResult(result);
	}

}

/*
 * Reads the device location off the main thread through TheLocationListener.getLocationInfo,
 * tagged with the LightrailActivity class name, then passes the result to the host's initLocation.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.traffic.TrafficRoadPushActivity.LocationInfo;
import com.dranoro.mavs.util.SimpleAsyncTask;

class InitLocationTask extends
		SimpleAsyncTask<LightrailActivity, LocationInfo> {

	@Override
	protected LocationInfo doTaskInBackground(Object... params) {
		LocationInfo li = TheLocationListener.getLocationInfo(getContext(),
				true, LightrailActivity.class.getSimpleName());
		return li;
	}

	@Override
	protected void onTaskPostExecute(LocationInfo result) {
		getHost().initLocation(result);
	}
}

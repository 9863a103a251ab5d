/*
 * Looks up map points for a place name in the background and hands them to the host activity. The
 * first task parameter is turned into a string and suffixed with the LightrailStation string
 * resource. That text goes to the map service from MapFactory, and the resulting list reaches the
 * host's onLightRailStationUpdate on completion.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.ArrayList;
import java.util.List;

class GetLightRailStationTask extends
		SimpleAsyncTask<LightrailStationInfoMapActivity, List<MapPointInfo>> {

	@Override
	protected List<MapPointInfo> doTaskInBackground(Object... params) {
		List<MapPointInfo> liInfo = new ArrayList<MapPointInfo>();
		liInfo = MapFactory.getInstance().createMapService().getAddress(
				params[0].toString() + context.getString(R.string.LightrailStation));
		return liInfo;
	}

	@Override
	protected void onTaskPostExecute(List<MapPointInfo> result) {
		((LightrailStationInfoMapActivity) getHost())
				.onLightRailStationUpdate(result);
	}
}

/*
 * Fetches the landmarks near a MapPoint through the map service in the background. It passes the
 * resulting list, unchanged, to the host TaxiPlacingOrderFragment's onGetLandMarkersResult.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapServiceAsyncTask;

import java.util.List;

/**
 * 用来真正的调用地图服务的Task
 */
class GetLandMarkersTask extends
		MapServiceAsyncTask<TaxiPlacingOrderFragment, MapPoint, List<MapPointInfo>> {

	@Override
	protected List<MapPointInfo> doTask(MapPoint point) {
		List<MapPointInfo> list = getMapService().getLandMarksList(point);
		return list;
	}

	@Override
	protected void onTaskPostExecute(List<MapPointInfo> result) {
		getHost().onGetLandMarkersResult(result);
	}
}

/*
 * Does the same landmark lookup as GetLandMarkersTask, but for a TaxiOrderFormFragment host and on
 * SimpleAsyncTask. The background step takes a MapPoint as params[0], asks a map service obtained
 * from MapFactory for its landmarks, and delivers the list to the host.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

/**
 * 用来真正的调用地图服务的Task
 */
class GetLandMarkersTask2 extends
		SimpleAsyncTask<TaxiOrderFormFragment, List<MapPointInfo>> {

	@Override
	protected List<MapPointInfo> doTaskInBackground(Object... params) {
		MapPoint point = (MapPoint) params[0];
		List<MapPointInfo> list = MapFactory.getInstance().createMapService()
				.getLandMarksList(point);
		return list;
	}

	@Override
	protected void onTaskPostExecute(List<MapPointInfo> result) {
		getHost().onGetLandMarkersResult(result);
	}
}

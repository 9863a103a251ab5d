/*
 * Fetches an urban item by its id. When the task finishes, it turns the item's latitude and
 * longitude text into a LandMarks MapPointInfo and passes both to the host's
 * onUrbanDetailInfoUpdate.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.UrbanInfo;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

/**
 * Loads one urban traffic item by its id (params: the urban id) and hands it to the detail screen
 * with a landmark point at its coordinates, or no point when they do not parse.
 */
class GetUrbanDetailInfoTask extends SimpleAsyncTask<TrafficUrbanDetailInfoActivity, UrbanInfo> {

	@Override
	protected UrbanInfo doTaskInBackground(Object... params) {
		return WebService2.getInstance().getUrbanDetailInfo((String) params[0]);
	}

	@Override
	protected void onTaskPostExecute(UrbanInfo result) {
		// A null result stops here, so the host is not called at all when nothing came back.
		if (result == null)
			return;
		MapPointInfo pInfo = null;
		try {
			MapPoint p = new MapPoint();
			// Text that is not a number throws NumberFormatException before pInfo is assigned, so
			// the item is still delivered, just with a null point.
			p.setLatitude(Double.parseDouble(result.latitude));
			p.setLongitude(Double.parseDouble(result.longitude));
			pInfo = new MapPointInfo(MapPointInfo.InfoType.LandMarks);
			pInfo.setPoint(p);
		} catch (NumberFormatException e) {
		}
		getHost().onUrbanDetailInfoUpdate(result, pInfo);
	}
}

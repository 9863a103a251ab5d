/*
 * Fetches one urban item's detail from WebService2 and passes it to the hosting
 * TrafficDetailInfoFragment, always with a null map point.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.model.UrbanInfo;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;


/**
 * Loads the detail of one urban traffic item; params: {urbanId}.
 */
class GetUrbanDetailInfoTask2 extends SimpleAsyncTask<TrafficDetailInfoActivity.TrafficDetailInfoFragment, UrbanInfo> {

	@Override
	protected UrbanInfo doTaskInBackground(Object... params) {
		return WebService2.getInstance().getUrbanDetailInfo((String) params[0]);
	}

	@Override
	protected void onTaskPostExecute(UrbanInfo result) {
		// Unlike GetUrbanDetailInfoTask, this forwards a null result to the host as well.
		getHost().onUrbanDetailInfoUpdate(result, null);
	}
}

/*
 * Fetches one road status detail map from WebService2 and returns it to the hosting
 * TrafficControlEventFragment through onGetRoadStatusDetailAsyncTaskResult.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.Map;

/**
 * Fetches the detail of one road status point (params: the point id) and hands it to the page
 * that asked for it.
 */
class GetRoadStatusDetailAsyncTask extends
		SimpleAsyncTask<TrafficControlEventDialog.TrafficControlEventFragment, Map<String, Object>> {

	@Override
	protected Map<String, Object> doTaskInBackground(Object... params) {
		// String.valueOf accepts an Integer id or a String id alike; a null param becomes the text
		// "null".
		String id = String.valueOf(params[0]);
		return WebService2.getInstance().getRoadStatusDetail(id);
	}

	@Override
	protected void onTaskPostExecute(Map<String, Object> result) {
		getHost().onGetRoadStatusDetailAsyncTaskResult(result);
	}
}

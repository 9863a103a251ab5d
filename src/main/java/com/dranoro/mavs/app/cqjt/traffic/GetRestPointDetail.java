/*
 * Calls WebService.getPointDetail with the three string params in order, maps the JSON object it
 * returns into a RestPointDetail, and passes that detail to the host's postUpdateUI.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.model.RestPointDetail;
import com.dranoro.mavs.app.cqjt.webservice.WebService;
import com.dranoro.mavs.util.SimpleAsyncTask;

import org.json.JSONObject;

/**
 * Fetches a service area's detail (params: point id, detail type "2", direction) and shows it on
 * the rest screen; nothing is shown when the service returns no object.
 */
class GetRestPointDetail extends SimpleAsyncTask<TrafficHighwayRestActivity, RestPointDetail> {

	@Override
	protected RestPointDetail doTaskInBackground(Object... params) {
		// The casts require all three params to be Strings; any other type throws
		// ClassCastException.
		JSONObject jsonObject = new WebService().getPointDetail((String) params[0],
				(String) params[1], (String) params[2]);
		if (jsonObject == null)
			return null;
		RestPointDetail detail = new RestPointDetail();
		try {
			// A mapping error is only logged, so a partly filled detail still reaches the screen.
			detail.mappingFrom(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detail;
	}

	@Override
	protected void onTaskPostExecute(RestPointDetail result) {
		if (result != null)
			getHost().postUpdateUI(result);
	}
}

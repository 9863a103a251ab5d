/*
 * Background task that fetches Chongqing road news through WebService2 with the progress dialog
 * turned off. When it finishes, it hands the list to the subclass's onTrafficInfoUpdate.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import com.dranoro.mavs.app.cqjt.model.TrafficInfo;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

abstract class GetTrafficAsyncTask extends SimpleAsyncTask<Void, List<TrafficInfo>> {

	public GetTrafficAsyncTask() {
		showProgressDialog = false;
	}
	@Override
	protected List<TrafficInfo> doTaskInBackground(Object... params) {
		String type = "6";
		return WebService2.getInstance().getRoadNews("", type, 10, TrafficInfo.Province.Chongqing.getCode(), null);
	}

	@Override
	protected void onTaskPostExecute(List<TrafficInfo> result) {
		onTrafficInfoUpdate(result);
	}

	/**
	 * Receives whatever getRoadNews returned, passed through unchanged.
	 */
	abstract protected void onTrafficInfoUpdate(List<TrafficInfo> result);

}

/*
 * Calls the host TrainStationSelectActivity's reloadData off the main thread, with no progress
 * dialog, then notifies the host when it finishes. The first parameter must be an Integer limit.
 */
package com.dranoro.mavs.app.cqjt.train;

import com.dranoro.mavs.util.SimpleAsyncTask;

class LoadDataAsyncTask extends SimpleAsyncTask<TrainStationSelectActivity, Void>{

	public LoadDataAsyncTask() {
		showProgressDialog = false;
	}

	@Override
	protected Void doTaskInBackground(Object... params) {
		int limit = (Integer)params[0];
		getHost().reloadData(limit);
		return null;
	}
	
	@Override
	protected void onTaskPostExecute(Void v) {
		getHost().onLoadDataAsyncTaskResult();
	}

}

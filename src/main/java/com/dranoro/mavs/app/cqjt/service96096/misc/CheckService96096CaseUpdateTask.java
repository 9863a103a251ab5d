/*
 * A background task that runs Service96096Util.checkService96096CaseUpdate with the task's
 * context. It shows no progress dialog and does nothing once it finishes.
 */
package com.dranoro.mavs.app.cqjt.service96096.misc;

import com.dranoro.mavs.util.SimpleAsyncTask;

class CheckService96096CaseUpdateTask extends SimpleAsyncTask<Void, Void> {

	public CheckService96096CaseUpdateTask() {
		showProgressDialog = false;
	}
	
	@Override
	protected Void doTaskInBackground(Object... params) {
		
		Service96096Util.checkService96096CaseUpdate(this.getContext());
		return null;		
	}

	@Override
	protected void onTaskPostExecute(Void result) {
		
	}

}

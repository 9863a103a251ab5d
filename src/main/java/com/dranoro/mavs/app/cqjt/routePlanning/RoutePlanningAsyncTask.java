/*
 * Base class for the route planning tasks. It raises the host RoutePlanningTabActivity's async
 * task count before each task and lowers it after the result is handled, keeping that count
 * paired.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import com.dranoro.mavs.util.SimpleAsyncTask;

abstract class RoutePlanningAsyncTask<Result> extends SimpleAsyncTask<RoutePlanningTabActivity, Result> {
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		getHost().incrementAsyncTaskCount();
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		getHost().decrementAsyncTaskCount();
	}
}

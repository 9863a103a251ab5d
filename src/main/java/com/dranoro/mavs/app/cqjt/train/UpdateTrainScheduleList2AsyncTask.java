/*
 * Fetches remaining-ticket counts for a route and date through WebService2 on a background thread.
 * It then hands the list to the host TrainQueryResultActivity through
 * onTrainScheduleTicketsInfoUpdate, with the progress dialog turned off.
 */
package com.dranoro.mavs.app.cqjt.train;

import com.dranoro.mavs.app.cqjt.model.TrainRemainTickets;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.Calendar;
import java.util.List;

class UpdateTrainScheduleList2AsyncTask extends
		SimpleAsyncTask<TrainQueryResultActivity, List<TrainRemainTickets>> {

	public UpdateTrainScheduleList2AsyncTask() {
		setShowProgressDialog(false);
	}

	@Override
	protected List<TrainRemainTickets> doTaskInBackground(Object... params) {

		// params must be, in order, the origin city string, the destination city string and a
		// Calendar date; any other type throws ClassCastException here.
		String fromCity = (String) params[0];
		String toCity = (String) params[1];
		Calendar date = (Calendar) params[2];

		List<TrainRemainTickets> list = WebService2.getInstance()
				.getTrainRemainTicketsList(fromCity, toCity, date);

		return list;
	}

	@Override
	protected void onTaskPostExecute(List<TrainRemainTickets> result) {
		((TrainQueryResultActivity) getHost())
				.onTrainScheduleTicketsInfoUpdate(result);
	}

}

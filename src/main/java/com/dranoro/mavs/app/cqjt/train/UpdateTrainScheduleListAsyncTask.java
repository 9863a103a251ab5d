/*
 * Loads the train schedule list for a route and date through WebService2 in the background and
 * passes it to the host activity's onTrainScheduleListUpdate. Unlike the remain-tickets task, it
 * keeps SimpleAsyncTask's default progress-dialog setting; params follow the same from, to,
 * Calendar order.
 */
package com.dranoro.mavs.app.cqjt.train;

import com.dranoro.mavs.app.cqjt.model.TrainSchedule;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.Calendar;
import java.util.List;

class UpdateTrainScheduleListAsyncTask extends
		SimpleAsyncTask<TrainQueryResultActivity, List<TrainSchedule>> {

	@Override
	protected List<TrainSchedule> doTaskInBackground(Object... params) {

		String fromCity = (String) params[0];
		String toCity = (String) params[1];
		Calendar date = (Calendar) params[2];

		List<TrainSchedule> list = WebService2.getInstance()
				.getTrainScheduleList(fromCity, toCity, date);

		return list;
	}

	@Override
	protected void onTaskPostExecute(List<TrainSchedule> result) {
		((TrainQueryResultActivity) getHost()).onTrainScheduleListUpdate(result);
	}

}

/*
 * Refreshes favorite flights in the background. It queries WebService2 for the favorites' flight
 * numbers over a full-day window and applies any changed time info to the matching favorites.
 * Changed favorites are written through DBHelper, and the listener is told on the main thread only
 * when at least one changed.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import com.dranoro.mavs.app.cqjt.model.FlightFavorite;
import com.dranoro.mavs.app.cqjt.model.FlightTimeInfo;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class UpdateSubscribeFlightInfoTask
		extends
		SimpleAsyncTask<Void, List<FlightFavorite>> {

	FlightHelper.FavoriteFlightTimeInfoListener listener;

	public UpdateSubscribeFlightInfoTask(FlightHelper.FavoriteFlightTimeInfoListener listener) {
		showProgressDialog = false;
		this.listener = listener;
	}

	@Override
	protected List<FlightFavorite> doTaskInBackground(Object... datas) {
		// Expects the flight type string at index 0 and the favorites list at index 1.
		String type = (String) datas[0];
		@SuppressWarnings("unchecked")
		List<FlightFavorite> observed = (List<FlightFavorite>) datas[1];

		// The calendar starts at epoch millisecond 0, so only the time fields set here vary; hour
		// 24 rolls over to 00:00 of the next day because Calendar is lenient by default.
		Date startTime = createHourMinuteDate(0,0);
		Date endTime = createHourMinuteDate(24,0);

		String[] flightNumberArr = getFlightNumberArray(observed);

		List<FlightTimeInfo> resultList = WebService2.getInstance().getFlightTimeInfoList(type, "", "", startTime, endTime,
				flightNumberArr);

		List<FlightFavorite> toUpdate = new ArrayList<FlightFavorite>();
		for (FlightTimeInfo timeInfo : resultList) {
			// A favorite matching several time infos is updated and added once per changed match,
			// so it can appear more than once.
			for (FlightFavorite favor : observed) {
				if (favor.isScheduledFlight(timeInfo)) {
					if (favor.hasTimeInfoChanged(timeInfo)) {
						favor.updateTimeInfo(timeInfo);
						toUpdate.add(favor);
					}
				}
			}
		}
		FlightHelper.log(" size : "+toUpdate.size()+" type : "+type+" FlightFavorite to update");
		if (toUpdate.size() > 0) {
			DBHelper.getInstance().update(toUpdate);
		}
		return toUpdate;
	}

	@Override
	protected void onTaskPostExecute(List<FlightFavorite> list) {
		// An empty result list triggers no callback.
		if (list.size() > 0) {
			if(listener!=null){
				listener.onFavoriteUpdated(list, true);
			}
		}
	}

	/**
	 * Keeps the favorites' order, one flight number per favorite.
	 */
	private static String[] getFlightNumberArray(List<FlightFavorite> observed) {
		int size = observed.size();
		String[] arr = new String[size];
		for (int i = 0; i < size; i++) {
			FlightFavorite obj = observed.get(i);
			arr[i] = obj.getFlightNumber();
		}
		return arr;
	}

	private static Date createHourMinuteDate(int hh, int mm) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(0);
		calendar.set(Calendar.HOUR_OF_DAY, hh);
		calendar.set(Calendar.MINUTE,mm);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND,0);
		return calendar.getTime();
	}

}

/*
 * Finds an airport's location on the map and asks the flight activity for the weather there. The
 * constructor takes the flight's departure or arrival place as the airport name. search starts a
 * lookup with this object as its listener. Each result, found or not, starts the next search
 * queued on this object.
 */
package com.dranoro.mavs.app.cqjt.flight;

import com.dranoro.mavs.app.cqjt.helpers.MapHelper;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.FlightTimeInfo;

import java.util.ArrayList;
import java.util.List;

class SearchAirportWeatherInfo implements MapHelper.SearchAirportListener {
	FlightInfoActivity act;
	FlightTimeInfo info;
	FlightInfoActivity.AirportType airportType;
	/**
	 * Stays empty when the type is neither Departure nor Arrived.
	 */
	String airportName = "";

	List<SearchAirportWeatherInfo> list = new ArrayList<SearchAirportWeatherInfo>();

	public SearchAirportWeatherInfo(FlightInfoActivity act, FlightTimeInfo flightInfo,
			FlightInfoActivity.AirportType airportType) {
		this.act = act;
		this.info = flightInfo;
		this.airportType = airportType;
		if (airportType == FlightInfoActivity.AirportType.Departure) {
			airportName = flightInfo.getDeparturePlace();
		} else if (airportType == FlightInfoActivity.AirportType.Arrived) {
			airportName = flightInfo.getArrivedPlace();
		}
	}

	@Override
	public void onSearchAirportResult(MapPointInfo pInfo) {

		if (pInfo != null) {
			MapPoint p = pInfo.getPoint();
			double x_longitude = p.getLongitude();
			double y_latitude = p.getLatitude();
			act.getWeatherInfo(x_longitude, y_latitude, airportType);

		}

		if (list.size() > 0) {
			// Each result removes and starts only the first queued search.
			SearchAirportWeatherInfo s = list.remove(0);
			s.search();
		}

	}

	public void search() {
		MapHelper.searchAirport(act, airportName, this);

	}

	public void addToSearchQueue(SearchAirportWeatherInfo info) {
		list.add(info);
	}

}

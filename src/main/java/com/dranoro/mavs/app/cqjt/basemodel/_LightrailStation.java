/*
 * Copies one station record from a server JSON object onto this entity, which must be a
 * LightrailStation since every method casts this to that type. mappingFrom fills the scalar fields
 * with the lenient opt* getters. It then flattens the nested route list into one comma-joined
 * string. getServerPrimaryKey supplies the two properties that identify the row on the server.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.Global;
import com.dranoro.mavs.app.cqjt.model.LightrailStation;
import com.dranoro.mavs.app.cqjt.model.LightrailStationDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class _LightrailStation extends BaseEntity {

	public _LightrailStation() {
	}

	/**
	 * The key is the pair of station id and route id, so the same station id may appear once per
	 * route.
	 */
	@Override
	public PropertyValue[] getServerPrimaryKey() {
		LightrailStation data = (LightrailStation) this;
		PropertyValue[] propValueList = {
				new PropertyValue(LightrailStationDao.Properties.P_id, data.getP_id()),
				new PropertyValue(LightrailStationDao.Properties.Route_id, data.getRoute_id()) };
		return propValueList;
	}

	@Override
	public void mappingFrom(JSONObject dataSource) throws Exception {
		final LightrailStation data = (LightrailStation) this;

		// optLong and optInt yield 0 when the key is missing, so an absent id or order becomes 0
		// rather than an error.
		data.setP_id(dataSource.optLong("id"));
		data.setName(dataSource.optString("name"));
		data.setNamepy(dataSource.optString("namepy"));
		data.setOrder_no(dataSource.optInt("orderNo"));
		data.setRoute_id(dataSource.optLong("routeId"));
		data.setDirection(dataSource.optInt("direction"));
		data.setUpdate_time(parseDate(dataSource.optString("updateTime")));
		data.setRide(dataSource.optString("ride"));
		data.setIs_opened(dataSource.optInt("isOpened"));
		data.setWorkday_end_time(parseDate(dataSource
				.optString("workdayEndTime")));
		data.setWorkday_start_time(parseDate(dataSource
				.optString("workdayStartTime")));
		data.setWeekday_end_time(parseDate(dataSource
				.optString("weekdayEndTime")));
		data.setWeekday_start_time(parseDate(dataSource
				.optString("weekdayStartTime")));
		data.setDeleted(parseBoolean(dataSource.optString("is_delete")));

		// Unlike the opt* calls above, getJSONArray throws when "routeArray" is missing or not an
		// array, and the exception leaves mappingFrom after the scalar fields are already set.
		JSONArray routeArray = dataSource.getJSONArray("routeArray");
		ArrayList<String> tmp_array = new ArrayList<String>();
		for (int j = 0; j < routeArray.length(); j++) {
			JSONObject obj = routeArray.getJSONObject(j);
			// Each ROUTEID is trimmed so stray spaces do not end up inside the joined list.
			tmp_array.add(obj.optString("ROUTEID").trim());
		}
		// Global.implode receives "," as separator, so ids "12" and "15" are combined with a comma
		// between them; an empty array passes an empty list.
		String route_array_str = Global.implode(",", tmp_array);
		data.setRoute_array(route_array_str);

	}

}

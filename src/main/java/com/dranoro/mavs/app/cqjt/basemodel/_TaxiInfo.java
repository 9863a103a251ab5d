/*
 * Copies a taxi's status, position and driver contact fields from JSON onto this entity, which
 * must be a TaxiInfo; it has no server key.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.TaxiInfo;

import org.json.JSONObject;

public class _TaxiInfo extends BaseEntity {

	@Override
	public PropertyValue[] getServerPrimaryKey() {
		return null;
	}

	@Override
	public void mappingFrom(JSONObject dataSource) throws Exception {
		final TaxiInfo data = (TaxiInfo) this;
		data.setStatus(dataSource.optInt("status"));
		// optDouble yields NaN when "lat" or "lon" is missing, so a position may hold NaN rather
		// than 0.
		data.setLatitude(dataSource.optDouble("lat"));
		data.setLongitude(dataSource.optDouble("lon"));
		data.setCarno(dataSource.optString("carno"));
		data.setDriverName(dataSource.optString("driverName"));
		data.setDriverPhone(dataSource.optString("driverPhone"));
		data.setMdtPhone(dataSource.optString("mdtPhone"));
	}

}

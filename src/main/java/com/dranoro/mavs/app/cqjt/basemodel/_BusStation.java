/*
 * Fills a BusStation from server JSON and identifies it by its server id alone; mappingFrom and
 * the key both cast this to BusStation.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.BusStation;
import com.dranoro.mavs.app.cqjt.model.BusStationDao;

import org.json.JSONObject;

/**
 * 站点
 */
public class _BusStation extends BaseEntity
{

	@Override
	public void mappingFrom(JSONObject s) throws Exception
	{
		BusStation e = (BusStation) this;
		e.setServerSideId(s.optLong("id"));
		e.setName(s.optString("name"));
		e.setName_py(s.optString("name_py"));
		// optDouble yields NaN, not zero, when a coordinate is missing.
		e.setLatitude(s.optDouble("latitude"));
		e.setLongitude(s.optDouble("longitude"));
		e.setDelete(s.optBoolean("is_delete"));
		// Blank, "null" or error-format dates become null.
		e.setUpdate_time(parseDate(s.optString("updateTime")));
	}

	@Override
	public PropertyValue[] getServerPrimaryKey()
	{
		PropertyValue[] p = new PropertyValue[] { new PropertyValue(BusStationDao.Properties.ServerSideId,
				((BusStation) this).getServerSideId()) };
		return p;
	}
}

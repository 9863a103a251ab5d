/*
 * Fills a LightrailRoute from server JSON, keyed on P_id taken from "id".
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.LightrailRoute;
import com.dranoro.mavs.app.cqjt.model.LightrailRouteDao;

import org.json.JSONObject;

public class _LightrailRoute extends BaseEntity
{

	@Override
	public void mappingFrom(JSONObject s) throws Exception
	{
		LightrailRoute e = (LightrailRoute) this;
		e.setP_id(s.optLong("id"));
		e.setName(s.optString("name"));
		e.setStart(s.optString("start"));
		e.setEnd(s.optString("end"));
		// Direction is read as an int here, whereas BusRoute reads it as a string and also keys on
		// it.
		e.setDirection(s.optInt("direction"));
		e.setUpdate_time(parseDate(s.optString("updateTime")));
		// parseBoolean treats "1" or "true" as deleted and anything else as not.
		e.setDeleted(parseBoolean(s.optString("is_delete")));
	}

	@Override
	public PropertyValue[] getServerPrimaryKey()
	{
		PropertyValue[] p = new PropertyValue[] { new PropertyValue(LightrailRouteDao.Properties.P_id,
				((LightrailRoute) this).getP_id()) };
		return p;
	}
}

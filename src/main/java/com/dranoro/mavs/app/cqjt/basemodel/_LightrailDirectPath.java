/*
 * Fills a LightrailDirectPath from server JSON, holding the beRouteId, enRouteId, beStationId and
 * enStationId values and a count, and keys it by the server-side id.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.LightrailDirectPath;
import com.dranoro.mavs.app.cqjt.model.LightrailDirectPathDao;

import org.json.JSONObject;

public class _LightrailDirectPath extends BaseEntity
{

	@Override
	public PropertyValue[] getServerPrimaryKey()
	{
		PropertyValue[] p = new PropertyValue[] { new PropertyValue(LightrailDirectPathDao.Properties.ServerSideId,
				((LightrailDirectPath) this).getServerSideId()) };
		return p;
	}

	@Override
	public void mappingFrom(JSONObject s) throws Exception
	{
		LightrailDirectPath e = (LightrailDirectPath) this;
		e.setServerSideId(s.optLong("id"));
		// beRouteId, enRouteId, beStationId, enStationId, count
		e.setBeRouteId(s.optLong("beRouteId"));
		e.setEnRouteId(s.optLong("enRouteId"));
		e.setBeStationId(s.optLong("beStationId"));
		e.setEnStationId(s.optLong("enStationId"));
		e.setCount(s.optInt("count"));
		e.setUpdateTime(parseDate(s.optString("updateTime")));
		// The delete flag is read as text and passed to parseBoolean, so a numeric 1 or "true"
		// gives true, and a missing key, read as "", gives false.
		e.setDeleted(parseBoolean(s.optString("is_delete")));
	}
}

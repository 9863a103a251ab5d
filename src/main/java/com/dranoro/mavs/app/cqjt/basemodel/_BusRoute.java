/*
 * Fills a BusRoute from server JSON and holds an in-memory list of its stations that mappingFrom
 * does not fill. Both overridden methods cast this to BusRoute.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.BusRoute;
import com.dranoro.mavs.app.cqjt.model.BusRouteDao;
import com.dranoro.mavs.app.cqjt.model.BusStation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 线路
 */
public class _BusRoute extends BaseEntity
{

	protected List<BusStation> stationList;

	/**
	 * Created on first access, so callers and addStation never see null.
	 */
	public List<BusStation> getStationList()
	{
		if (stationList == null)
		{
			stationList = new ArrayList<BusStation>();
		}
		return stationList;
	}

	public void addStation(BusStation st)
	{
		getStationList().add(st);
	}

	@Override
	public void mappingFrom(JSONObject s) throws Exception
	{
		BusRoute e = (BusRoute) this;
		e.setServerSideId(s.optLong("id"));
		e.setName(s.optString("name"));
		e.setStart(s.optString("start"));
		e.setEnd(s.optString("end"));
		e.setDirection(s.optString("direction"));
		e.setUpdateTime(parseDate(s.optString("updateTime")));
		e.setDelete(s.optBoolean("is_delete"));
	}

	@Override
	public PropertyValue[] getServerPrimaryKey()
	{
		BusRoute e = (BusRoute) this;
		// A route is keyed by server id plus direction, so one id with two directions gives two
		// distinct keys.
		PropertyValue[] p = new PropertyValue[] { new PropertyValue(BusRouteDao.Properties.ServerSideId, e
				.getServerSideId()) , new PropertyValue(BusRouteDao.Properties.Direction, e.getDirection()) };
		return p;
	}
}

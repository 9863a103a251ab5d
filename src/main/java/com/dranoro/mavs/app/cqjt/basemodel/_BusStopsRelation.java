/*
 * Links a bus line to a station with an order number, mapped from server JSON; the pair of line id
 * and station id is its server key, and no update time or delete flag is read.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.BusStopsRelation;
import com.dranoro.mavs.app.cqjt.model.BusStopsRelationDao;

import org.json.JSONObject;

public class _BusStopsRelation extends BaseEntity
{

	@Override
	public PropertyValue[] getServerPrimaryKey()
	{
		PropertyValue[] p = new PropertyValue[] {
				new PropertyValue(BusStopsRelationDao.Properties.LineId, ((BusStopsRelation) this).getLineId()),
				new PropertyValue(BusStopsRelationDao.Properties.StationId, ((BusStopsRelation) this).getStationId()) };
		return p;
	}

	@Override
	public void mappingFrom(JSONObject s) throws Exception
	{
		BusStopsRelation e = (BusStopsRelation) this;
		e.setStationId(s.optLong("stationId"));
		e.setOrderNo(s.optInt("orderNo"));
		e.setLineId(s.optLong("lineId"));
	}

}

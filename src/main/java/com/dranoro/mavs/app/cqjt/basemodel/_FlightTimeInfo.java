/*
 * Fills a FlightTimeInfo from server JSON whose keys use short codes, and identifies a flight by
 * number, departure date and scheduled departure time together. It also carries an in-memory type
 * string with a plain getter and setter.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.FlightTimeInfo;
import com.dranoro.mavs.app.cqjt.model.FlightTimeInfoDao;

import org.json.JSONObject;

public class _FlightTimeInfo extends BaseEntity
{

	String				type;
	public int			DEBUG_COUNT	= -1;

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	@Override
	public PropertyValue[] getServerPrimaryKey()
	{
		FlightTimeInfo e = (FlightTimeInfo) this;
		// The three values together form the server key, so two records that share a flight number
		// but differ in date or scheduled time stay distinct.
		PropertyValue[] p = new PropertyValue[] {
				new PropertyValue(FlightTimeInfoDao.Properties.FlightNumber, e.getFlightNumber()),
				new PropertyValue(FlightTimeInfoDao.Properties.DepartureDate, e.getDepartureDate()),
				new PropertyValue(FlightTimeInfoDao.Properties.ScheduledDepartureTime, e.getScheduledDepartureTime()) };
		return p;
	}

	@Override
	public void mappingFrom(JSONObject s) throws Exception
	{
		FlightTimeInfo e = (FlightTimeInfo) this;
		e.setAirline(s.optString("hkgs_cn"));
		e.setAirline_en(s.optString("hkgs_en"));
		e.setFlightNumber(s.optString("hbh"));
		e.setDeparturePlace(s.optString("qsd"));
		e.setArrivedPlace(s.optString("ddd"));
		e.setStates(s.optString("states"));
		e.setStopover(s.optString("jt"));
		e.setIconUrl(s.optString("iconUrl"));
		e.setSmalliconUrl(s.optString("smalliconUrl"));

		e.setGate(s.optString("djk1"));
		// All seven dates go through parseDate, so blank, "null" or error-format values are stored
		// as null.
		e.setDepartureDate(parseDate(s.optString("qf_date")));
		e.setArrivedDate(parseDate(s.optString("dd_date")));
		e.setScheduledDepartureTime(parseDate(s.optString("yj_qfsj")));
		e.setScheduledArrivedTime(parseDate(s.optString("yj_ddsj")));
		e.setActualDepartureTime(parseDate(s.optString("sj_qfsj")));
		e.setActualArrivedTime(parseDate(s.optString("sj_ddsj")));
		e.setActualBoardingTime(parseDate(s.optString("sjdjsj")));
	}
}

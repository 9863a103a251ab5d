/*
 * A saved flight that is copied from and back to a FlightTimeInfo and later refreshed with live
 * data. create copies seventeen flight fields and then sets the info type; toFlightTimeInfo copies
 * the same seventeen back, leaving the type behind. isScheduledFlight matches a favorite to fresh
 * data by number and dates, and hasTimeInfoChanged compares four live fields. updateTimeInfo
 * copies exactly those four, so after updateTimeInfo(c), hasTimeInfoChanged(c) returns false. The
 * methods that touch fields cast this to FlightFavorite.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.FlightFavorite;
import com.dranoro.mavs.app.cqjt.model.FlightTimeInfo;

import java.util.Date;

public class _FlightFavorite extends _FlightTimeInfo
{

	/**
	 * Builds a new favorite; info must not be null, because every one of its getters is called.
	 */
	public static FlightFavorite create(FlightTimeInfo info, String flightInfoType)
	{
		FlightFavorite ff = new FlightFavorite();
		ff.fromFlightTimeInfo(info);
		ff.setFlightInfoType(flightInfoType);
		return ff;
	}

	/**
	 * 值复制
	 * 
	 * @param info
	 */
	protected void fromFlightTimeInfo(FlightTimeInfo info)
	{
		FlightFavorite ff = (FlightFavorite) this;
		ff.setAirline(info.getAirline());
		ff.setAirline_en(info.getAirline_en());
		ff.setFlightNumber(info.getFlightNumber());
		ff.setDeparturePlace(info.getDeparturePlace());
		ff.setArrivedPlace(info.getArrivedPlace());
		ff.setDepartureDate(info.getDepartureDate());
		ff.setArrivedDate(info.getArrivedDate());
		ff.setScheduledDepartureTime(info.getScheduledDepartureTime());
		ff.setScheduledArrivedTime(info.getScheduledArrivedTime());
		ff.setActualDepartureTime(info.getActualDepartureTime());
		ff.setActualArrivedTime(info.getActualArrivedTime());
		ff.setActualBoardingTime(info.getActualBoardingTime());
		ff.setGate(info.getGate());
		ff.setStates(info.getStates());
		ff.setStopover(info.getStopover());
		ff.setIconUrl(info.getIconUrl());
		ff.setSmalliconUrl(info.getSmalliconUrl());
	}

	/**
	 * 值复制
	 * 
	 * @return
	 */
	public FlightTimeInfo toFlightTimeInfo()
	{
		FlightFavorite ff = (FlightFavorite) this;
		FlightTimeInfo info = new FlightTimeInfo();
		info.setAirline(ff.getAirline());
		info.setAirline_en(ff.getAirline_en());
		info.setFlightNumber(ff.getFlightNumber());
		info.setDeparturePlace(ff.getDeparturePlace());
		info.setArrivedPlace(ff.getArrivedPlace());
		info.setDepartureDate(ff.getDepartureDate());
		info.setArrivedDate(ff.getArrivedDate());
		info.setScheduledDepartureTime(ff.getScheduledDepartureTime());
		info.setScheduledArrivedTime(ff.getScheduledArrivedTime());
		info.setActualDepartureTime(ff.getActualDepartureTime());
		info.setActualArrivedTime(ff.getActualArrivedTime());
		info.setActualBoardingTime(ff.getActualBoardingTime());
		info.setGate(ff.getGate());
		info.setStates(ff.getStates());
		info.setStopover(ff.getStopover());
		info.setIconUrl(ff.getIconUrl());
		info.setSmalliconUrl(ff.getSmalliconUrl());
		return info;
	}

	/**
	 * 判断是否同一个航班
	 * 
	 * @param info
	 * @return
	 */
	public boolean isScheduledFlight(FlightTimeInfo info)
	{
		FlightFavorite e = (FlightFavorite) this;
		// The flight number is compared with String.equals, so a favorite with a null number
		// throws, while both dates use the null-safe helper, and two null arrival dates still
		// count as a match.
		return e.getFlightNumber().equals(info.getFlightNumber()) && equals(e.getDepartureDate(), info.getDepartureDate())
				&& equals(e.getArrivedDate(), info.getArrivedDate());
	}

	/**
	 * 实时信息 ：
	 * ActualDepartureTime ActualArrivedTime ActualBoardingTime States
	 * 
	 * @param c
	 * @return
	 */
	public boolean hasTimeInfoChanged(FlightTimeInfo c)
	{
		FlightFavorite e = (FlightFavorite) this;
		boolean blnEquals = equals(e.getActualDepartureTime(), c.getActualDepartureTime())
				&& equals(e.getActualArrivedTime(), c.getActualArrivedTime())
				&& equals(e.getActualBoardingTime(), c.getActualBoardingTime()) && equals(e.getStates(), c.getStates());

		// True when any of the four live fields differs; a null on one side and a value on the
		// other counts as a change.
		return !blnEquals;
	}

	public void updateTimeInfo(FlightTimeInfo newInfo)
	{
		FlightFavorite e = (FlightFavorite) this;
		e.setActualDepartureTime(newInfo.getActualDepartureTime());
		e.setActualArrivedTime(newInfo.getActualArrivedTime());
		e.setStates(newInfo.getStates());
		e.setActualBoardingTime(newInfo.getActualBoardingTime());
	}

	/**
	 * Null-safe equality: both null is equal, exactly one null is unequal, otherwise Date.equals
	 * compares the millisecond values.
	 */
	private boolean equals(Date d1, Date d2)
	{
		if (d1 == null && d2 == null)
		{
			return true;
		}
		else if (d1 != null && d2 != null)
		{
			return d1.equals(d2);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Same rule for strings; the overload is chosen by the static types of the arguments.
	 */
	private boolean equals(String s1, String s2)
	{
		if (s1 == null && s2 == null)
		{
			return true;
		}
		else if (s1 != null && s2 != null)
		{
			return s1.equals(s2);
		}
		else
		{
			return false;
		}
	}
}

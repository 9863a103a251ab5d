/*
 * Holds one followed flight as a row of the FLIGHT_FAVORITE table: subscription time, airline
 * names, flight number, endpoints, dates, scheduled and actual times, gate, status text, stopover
 * and icon URLs. FlightFavoriteDao builds it with the full constructor when reading a cursor and
 * refills an existing instance through the setters. It reads it through the getters when binding a
 * statement. The _FlightFavorite base reaches the key through getPrimaryKey and setPrimaryKey,
 * both backed by id, and copyProperty overwrites all twenty fields from another instance.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._FlightFavorite;

/**
 * Entity mapped to table FLIGHT_FAVORITE.
 */
public class FlightFavorite extends _FlightFavorite {

	/**
	 * Row key. If it is left null before an insert, SQLite assigns a row id, and
	 * FlightFavoriteDao.updateKeyAfterInsert writes that id back here.
	 */
	private Long id;
	/**
	 * Each Date field is written by the DAO as a string from toDateTimeString and read back with
	 * parseDateTimeString, so after a save and reload it holds only what that string format
	 * preserves.
	 */
	private java.util.Date subscribeTime;
	private String flightInfoType;
	private String airline;
	private String airline_en;
	private String flightNumber;
	private String departurePlace;
	private String arrivedPlace;
	private java.util.Date departureDate;
	private java.util.Date arrivedDate;
	private java.util.Date scheduledDepartureTime;
	private java.util.Date actualDepartureTime;
	private java.util.Date scheduledArrivedTime;
	private java.util.Date actualArrivedTime;
	private java.util.Date actualBoardingTime;
	private String gate;
	private String states;
	private String stopover;
	private String iconUrl;
	private String smalliconUrl;

	public FlightFavorite() {
	}

	/**
	 * Sets only id and leaves every other field null, for an instance that only needs to carry a
	 * key.
	 */
	public FlightFavorite(Long id) {
		this.id = id;
	}

	/**
	 * Parameters follow Properties ordinals 0 to 19 in FlightFavoriteDao, and readEntity passes
	 * cursor columns to them by position. Adding or reordering a field means changing both
	 * together. Many neighbouring parameters share a type, so a swap would still compile and
	 * silently put values in the wrong fields.
	 */
	public FlightFavorite(Long id, java.util.Date subscribeTime,
			String flightInfoType, String airline, String airline_en,
			String flightNumber, String departurePlace, String arrivedPlace,
			java.util.Date departureDate, java.util.Date arrivedDate,
			java.util.Date scheduledDepartureTime,
			java.util.Date actualDepartureTime,
			java.util.Date scheduledArrivedTime,
			java.util.Date actualArrivedTime,
			java.util.Date actualBoardingTime, String gate, String states,
			String stopover, String iconUrl, String smalliconUrl) {
		this.id = id;
		this.subscribeTime = subscribeTime;
		this.flightInfoType = flightInfoType;
		this.airline = airline;
		this.airline_en = airline_en;
		this.flightNumber = flightNumber;
		this.departurePlace = departurePlace;
		this.arrivedPlace = arrivedPlace;
		this.departureDate = departureDate;
		this.arrivedDate = arrivedDate;
		this.scheduledDepartureTime = scheduledDepartureTime;
		this.actualDepartureTime = actualDepartureTime;
		this.scheduledArrivedTime = scheduledArrivedTime;
		this.actualArrivedTime = actualArrivedTime;
		this.actualBoardingTime = actualBoardingTime;
		this.gate = gate;
		this.states = states;
		this.stopover = stopover;
		this.iconUrl = iconUrl;
		this.smalliconUrl = smalliconUrl;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public java.util.Date getSubscribeTime() {
		return subscribeTime;
	}

	public void setSubscribeTime(java.util.Date subscribeTime) {
		this.subscribeTime = subscribeTime;
	}

	public String getFlightInfoType() {
		return flightInfoType;
	}

	public void setFlightInfoType(String flightInfoType) {
		this.flightInfoType = flightInfoType;
	}

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getAirline_en() {
		return airline_en;
	}

	public void setAirline_en(String airline_en) {
		this.airline_en = airline_en;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public String getDeparturePlace() {
		return departurePlace;
	}

	public void setDeparturePlace(String departurePlace) {
		this.departurePlace = departurePlace;
	}

	public String getArrivedPlace() {
		return arrivedPlace;
	}

	public void setArrivedPlace(String arrivedPlace) {
		this.arrivedPlace = arrivedPlace;
	}

	public java.util.Date getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(java.util.Date departureDate) {
		this.departureDate = departureDate;
	}

	public java.util.Date getArrivedDate() {
		return arrivedDate;
	}

	public void setArrivedDate(java.util.Date arrivedDate) {
		this.arrivedDate = arrivedDate;
	}

	public java.util.Date getScheduledDepartureTime() {
		return scheduledDepartureTime;
	}

	public void setScheduledDepartureTime(java.util.Date scheduledDepartureTime) {
		this.scheduledDepartureTime = scheduledDepartureTime;
	}

	public java.util.Date getActualDepartureTime() {
		return actualDepartureTime;
	}

	public void setActualDepartureTime(java.util.Date actualDepartureTime) {
		this.actualDepartureTime = actualDepartureTime;
	}

	public java.util.Date getScheduledArrivedTime() {
		return scheduledArrivedTime;
	}

	public void setScheduledArrivedTime(java.util.Date scheduledArrivedTime) {
		this.scheduledArrivedTime = scheduledArrivedTime;
	}

	public java.util.Date getActualArrivedTime() {
		return actualArrivedTime;
	}

	public void setActualArrivedTime(java.util.Date actualArrivedTime) {
		this.actualArrivedTime = actualArrivedTime;
	}

	public java.util.Date getActualBoardingTime() {
		return actualBoardingTime;
	}

	public void setActualBoardingTime(java.util.Date actualBoardingTime) {
		this.actualBoardingTime = actualBoardingTime;
	}

	public String getGate() {
		return gate;
	}

	public void setGate(String gate) {
		this.gate = gate;
	}

	public String getStates() {
		return states;
	}

	public void setStates(String states) {
		this.states = states;
	}

	public String getStopover() {
		return stopover;
	}

	public void setStopover(String stopover) {
		this.stopover = stopover;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getSmalliconUrl() {
		return smalliconUrl;
	}

	public void setSmalliconUrl(String smalliconUrl) {
		this.smalliconUrl = smalliconUrl;
	}

	@Override
	public Object getPrimaryKey()
	{
		// Returns the boxed id, so a caller gets null for an entity that has no key yet.
		return getId();
	}
	
	@Override
	public void setPrimaryKey(Object value)
	{
		// A Long or null passes the cast; any other type throws ClassCastException before id
		// changes.
		setId((Long)value);
	}
	
	@Override
	public void copyProperty(Object obj)
	{
		// Another type throws ClassCastException, and null throws NullPointerException on the
		// first field read. The copy is shallow, so all eight Date fields end up shared with the
		// source, and mutating one through either instance changes both.
		final FlightFavorite source = (FlightFavorite) obj;
		this.id=source.id;
		this.subscribeTime=source.subscribeTime;
		this.flightInfoType=source.flightInfoType;
		this.airline=source.airline;
		this.airline_en=source.airline_en;
		this.flightNumber=source.flightNumber;
		this.departurePlace=source.departurePlace;
		this.arrivedPlace=source.arrivedPlace;
		this.departureDate=source.departureDate;
		this.arrivedDate=source.arrivedDate;
		this.scheduledDepartureTime=source.scheduledDepartureTime;
		this.actualDepartureTime=source.actualDepartureTime;
		this.scheduledArrivedTime=source.scheduledArrivedTime;
		this.actualArrivedTime=source.actualArrivedTime;
		this.actualBoardingTime=source.actualBoardingTime;
		this.gate=source.gate;
		this.states=source.states;
		this.stopover=source.stopover;
		this.iconUrl=source.iconUrl;
		this.smalliconUrl=source.smalliconUrl;
	}

}

/*
 * Holds one flight record: airline names, flight number, places, seven java.util.Date times, gate,
 * states, stopover and two icon URLs. FlightTimeInfoDao reads and writes these fields against the
 * FLIGHT_TIME_INFO table. The id field is the key: the primary-key overrides expose it to
 * base-class code, and the DAO writes it back after an insert. copyProperty overwrites every field
 * from another instance of the same class.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._FlightTimeInfo;

/**
 * Entity mapped to table FLIGHT_TIME_INFO.
 * 航班信息
 */
public class FlightTimeInfo extends _FlightTimeInfo{

    /**
     * Nullable key stored in column _id; it stays null for a new record until
     * FlightTimeInfoDao.updateKeyAfterInsert sets it to the SQLite row id.
     */
    private Long id;
    private String airline;
    /**
     * Stored in column AIRLINE_EN; the underscore in the field name carries through to
     * getAirline_en and setAirline_en, which the DAO calls by those names.
     */
    private String airline_en;
    private String flightNumber;
    private String departurePlace;
    private String arrivedPlace;
    /**
     * The seven Date fields from here down are written by the DAO as text through toDateTimeString
     * and read back through parseDateTimeString. A value survives a save and load only as far as
     * that string form keeps it.
     */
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

    /**
     * Leaves every field null, including id, so an entity built this way inserts as a new row.
     */
    public FlightTimeInfo() {
    }

    /**
     * Sets only the key; all other fields stay null.
     */
    public FlightTimeInfo(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the Properties ordinals 0 to 17 in FlightTimeInfoDao, and readEntity
     * passes cursor columns positionally in that order. Reordering parameters here silently swaps
     * fields of the same type, for example gate and states.
     */
    public FlightTimeInfo(Long id, String airline, String airline_en, String flightNumber, String departurePlace, String arrivedPlace, java.util.Date departureDate, java.util.Date arrivedDate, java.util.Date scheduledDepartureTime, java.util.Date actualDepartureTime, java.util.Date scheduledArrivedTime, java.util.Date actualArrivedTime, java.util.Date actualBoardingTime, String gate, String states, String stopover, String iconUrl, String smalliconUrl) {
        this.id = id;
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

    /**
     * Returns the id boxed as Object, which is null for an entity that has not been inserted yet.
     */
    @Override
    public Object getPrimaryKey() {
        return getId();
    }

    @Override
    public void setPrimaryKey(Object key) {
        // The cast requires a Long. An Integer such as 5 throws ClassCastException, while a null
        // key simply clears the id.
        setId((Long)key);
    }

    @Override
    public void copyProperty(Object o) {
        // A non-FlightTimeInfo argument throws ClassCastException. A null argument passes the cast
        // but throws NullPointerException on the first field read.
        FlightTimeInfo src = (FlightTimeInfo) o;
	// Fields are copied by reference, so the Date objects end up shared. Changing a Date on one
	// instance, for example via setTime, changes it on the other too.
	id = src.id;
	airline = src.airline;
	airline_en = src.airline_en;
	flightNumber = src.flightNumber;
	departurePlace = src.departurePlace;
	arrivedPlace = src.arrivedPlace;
	departureDate = src.departureDate;
	arrivedDate = src.arrivedDate;
	scheduledDepartureTime = src.scheduledDepartureTime;
	actualDepartureTime = src.actualDepartureTime;
	scheduledArrivedTime = src.scheduledArrivedTime;
	actualArrivedTime = src.actualArrivedTime;
	actualBoardingTime = src.actualBoardingTime;
	gate = src.gate;
	states = src.states;
	stopover = src.stopover;
	iconUrl = src.iconUrl;
	smalliconUrl = src.smalliconUrl;
    }
}

/*
 * Holds one light-rail timetable row as a mutable bean with nine nullable fields, written and read
 * by LightrailTimetableDao. It extends no base class. Its start, end, interval and update times
 * are plain strings that are stored and returned unchanged.
 */
package com.dranoro.mavs.app.cqjt.model;

public class LightrailTimetable {

	private Long id;
	private Long p_id;
	private String lineNumber;
	private Integer descrition;
	private String weekday;
	/**
	 * Start and end times are kept as text. Nothing here parses them or checks their format.
	 */
	private String sTime;
	private String eTime;
	private String interval;
	private String update_time;

	public LightrailTimetable() {
	}

	public LightrailTimetable(Long id) {
		this.id = id;
	}

	public LightrailTimetable(Long id, Long p_id, String lineNumber,
			Integer descrition, String weekday, String sTime, String eTime,
			String interval, String update_time) {
		this.id = id;
		this.p_id = p_id;
		this.lineNumber = lineNumber;
		this.descrition = descrition;
		this.weekday = weekday;
		this.sTime = sTime;
		this.eTime = eTime;
		this.interval = interval;
		this.update_time = update_time;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getP_id() {
		return p_id;
	}

	public void setP_id(Long p_id) {
		this.p_id = p_id;
	}

	public String getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(String lineNumber) {
		this.lineNumber = lineNumber;
	}

	public Integer getDescrition() {
		return descrition;
	}

	public void setDescrition(Integer descrition) {
		this.descrition = descrition;
	}

	public String getWeekday() {
		return weekday;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	public String getSTime() {
		return sTime;
	}

	public void setSTime(String sTime) {
		this.sTime = sTime;
	}

	public String getETime() {
		return eTime;
	}

	public void setETime(String eTime) {
		this.eTime = eTime;
	}

	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public Object getPrimaryKey() {
		return this.getId();
	}

	/**
	 * The cast to Long means a value of any other type throws ClassCastException.
	 */
	public void setPrimaryKey(Object value) {
		this.setId((Long) value);
	}

	public void copyProperty(Object o) {
		// Throws ClassCastException if o is not a LightrailTimetable. All nine fields are
		// overwritten, including with nulls.
		LightrailTimetable e = (LightrailTimetable) o;
		this.id = e.id;
		this.p_id = e.p_id;
		this.lineNumber = e.lineNumber;
		this.descrition = e.descrition;
		this.weekday = e.weekday;
		this.sTime = e.sTime;
		this.eTime = e.eTime;
		this.interval = e.interval;
		this.update_time = e.update_time;
	}

}

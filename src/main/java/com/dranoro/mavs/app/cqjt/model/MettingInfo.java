/*
 * Serializable value object for one meeting entry holding phone number, start time, subject and
 * id, all kept as strings with no parsing or checks.
 */
package com.dranoro.mavs.app.cqjt.model;

import java.io.Serializable;

public class MettingInfo implements Serializable {
	private String phoneNum;
	/**
	 * The start time is stored exactly as given; no date format is enforced here.
	 */
	private String meetStartTime;
	private String meetSubject;
	private String meetId;

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getMeetStartTime() {
		return meetStartTime;
	}

	public void setMeetStartTime(String meetStartTime) {
		this.meetStartTime = meetStartTime;
	}

	public String getMeetSubject() {
		return meetSubject;
	}

	public void setMeetSubject(String meetSubject) {
		this.meetSubject = meetSubject;
	}

	public String getMeetId() {
		return meetId;
	}

	public void setMeetId(String meetId) {
		this.meetId = meetId;
	}

	public MettingInfo(String phoneNum, String meetStartTime,
			String meetSubject, String meetId) {
		this.phoneNum = phoneNum;
		this.meetStartTime = meetStartTime;
		this.meetSubject = meetSubject;
		this.meetId = meetId;
	}

	/**
	 * Leaves meetId null; use the four-argument form when the id is known.
	 */
	public MettingInfo(String phoneNum, String meetStartTime,
			String meetSubject) {
		this.phoneNum = phoneNum;
		this.meetStartTime = meetStartTime;
		this.meetSubject = meetSubject;
	}

	/**
	 * Leaves every field null, for callers that fill it through the setters.
	 */
	public MettingInfo() {
	}

}

/*
 * A serializable holder for seven string fields with getters and setters, which stores values as
 * given with no checks or conversion. The six-argument constructor fills every field except
 * hy_state.
 */
package com.dranoro.mavs.app.cqjt.service96096.entity;

import java.io.Serializable;

public class HuiYiInfo implements Serializable{
	private String hy_meetId;
	private String hy_type;
	public String getHy_meetId() {
		return hy_meetId;
	}
	public void setHy_meetId(String string) {
		this.hy_meetId = string;
	}
	public String getHy_type() {
		return hy_type;
	}
	public void setHy_type(String hy_type) {
		this.hy_type = hy_type;
	}
	public String getHy_zhuti() {
		return hy_zhuti;
	}
	public void setHy_zhuti(String hy_zhuti) {
		this.hy_zhuti = hy_zhuti;
	}
	public String getHy_starttime() {
		return hy_starttime;
	}
	public void setHy_starttime(String hy_starttime) {
		this.hy_starttime = hy_starttime;
	}
	public String getHy_endtime() {
		return hy_endtime;
	}
	public void setHy_endtime(String hy_endtime) {
		this.hy_endtime = hy_endtime;
	}
	public String getHy_personnel() {
		return hy_personnel;
	}
	public void setHy_personnel(String hy_personnel) {
		this.hy_personnel = hy_personnel;
	}
	
	public String getHy_state() {
		return hy_state;
	}
	public void setHy_state(String hy_state) {
		this.hy_state = hy_state;
	}
	/**
	 * hy_state is the only field the six-argument constructor does not set, so it stays null until
	 * setHy_state is called.
	 */
	private String hy_zhuti;
	private String hy_starttime;
	private String hy_endtime;
	private String hy_personnel;
	private String hy_state;
	public HuiYiInfo(String hy_meetId, String hy_type, String hy_zhuti,
			String hy_starttime, String hy_endtime, String hy_personnel) {
		super();
		this.hy_meetId = hy_meetId;
		this.hy_type = hy_type;
		this.hy_zhuti = hy_zhuti;
		this.hy_starttime = hy_starttime;
		this.hy_endtime = hy_endtime;
		this.hy_personnel = hy_personnel;
	}
	/**
	 * Leaves every field null. Callers fill it through the setters.
	 */
	public HuiYiInfo() {
		super();
	}
}

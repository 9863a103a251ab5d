/*
 * Holds one event's fields as set from outside: a numeric id, then title, content, picture, status
 * and creation time as strings. No parsing or checking happens here, so each value stays exactly
 * as it was set.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._HuoDong;

/**
 * Event (activity) item filled from the server; not stored locally.
 */
public class HuoDong extends _HuoDong {

	private Long id;
	private String title;
	private String content;
	private String picture;
	private String status;
	/**
	 * createTime is kept as a String rather than a Date, so its format is whatever the caller
	 * supplied.
	 */
	private String createTime;

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}

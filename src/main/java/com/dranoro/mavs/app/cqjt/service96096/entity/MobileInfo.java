/*
 * Serializable holder for one phone contact, so it can be put into a Bundle or an Intent extra.
 */
package com.dranoro.mavs.app.cqjt.service96096.entity;

import java.io.Serializable;

/**
 * One phone contact offered for a meeting. letter is the first letter of the name's pinyin; type 1
 * marks a contact picked for the meeting, 0 one that is not.
 */
public class MobileInfo implements Serializable {
	private String name;
	private String name_PY;
	private String letter;
	private String mobile;
	/**
	 * Holds 1 or 0, as the class comment gives. Nothing here checks the value, and a new instance
	 * starts at 0, which means not picked.
	 */
	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setName_PY(String name_PY) {
		this.name_PY = name_PY;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}

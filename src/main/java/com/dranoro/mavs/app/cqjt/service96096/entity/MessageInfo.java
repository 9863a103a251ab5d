/*
 * A serializable chat-message holder that keeps text, image, video and file references together
 * with sender, type, send-state and result codes. Every member is a plain getter or setter except
 * the public field fid, so each value is whatever a caller last stored. Most string fields start
 * as empty strings, so reading one before its setter runs gives "" rather than null. filePath and
 * fid start as null.
 */
package com.dranoro.mavs.app.cqjt.service96096.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class MessageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The string defaults are "" so callers can read or concatenate them without null checks.
	 * filePath and fid have no default and start null.
	 */
	private String msg_time="";
	public int getSendState() {
		return sendState;
	}
	public void setSendState(int sendState) {
		this.sendState = sendState;
	}
	private String phone="";
	private int msg_type=0;
	private String msg_TXT="";
	
	/**
	 * msgTxt is separate from msg_TXT. The one-argument constructor and setMsg_TXT fill only
	 * msg_TXT, so this field stays "" unless setMsgTxt is called.
	 */
	private String msgTxt="";
	private String msg_image="";
	private String msg_video="";
	private String filePath;
	private int sender=0;
	private Bitmap imgbmp=null;
	/**
	 * sendState and rs have no initializer, so both start at 0, the same as msg_type and sender.
	 */
	private int sendState;
	/**
	 * fid is public and has no accessor, so callers read and write it directly.
	 */
	public String fid;

	public MessageInfo() {
		super();
	}

	/**
	 * Sets only msg_TXT. msgTxt and every other field keep their defaults.
	 */
	public MessageInfo(String msg_TXT) {
		super();
		this.msg_TXT = msg_TXT;
	}

	public String getMsgTxt() {
		return msgTxt;
	}

	public void setMsgTxt(String msgTxt) {
		this.msgTxt = msgTxt;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	private int rs;
	
	public int getRs() {
		return rs;
	}

	public void setRs(int rs) {
		this.rs = rs;
	}

	public Bitmap getImgbmp() {
		return imgbmp;
	}

	public void setImgbmp(Bitmap imgbmp) {
		this.imgbmp = imgbmp;
	}

	public String getMsg_time() {
		return msg_time;
	}

	public void setMsg_time(String msg_time) {
		this.msg_time = msg_time;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

	public String getMsg_TXT() {
		return msg_TXT;
	}

	public void setMsg_TXT(String msg_TXT) {
		this.msg_TXT = msg_TXT;
	}

	public String getMsg_image() {
		return msg_image;
	}

	public void setMsg_image(String msg_image) {
		this.msg_image = msg_image;
	}

	public String getMsg_video() {
		return msg_video;
	}

	public void setMsg_video(String msg_video) {
		this.msg_video = msg_video;
	}

	public int getSender() {
		return sender;
	}

	public void setSender(int sender) {
		this.sender = sender;
	}


}

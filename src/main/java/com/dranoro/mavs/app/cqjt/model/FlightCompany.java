/*
 * Holds one airline company record: a local id and a separate server-side id, a Chinese name, a
 * code, a focus flag, an icon name, two icon URLs and an update time. The _FlightCompany base
 * reaches it in two ways. getPrimaryKey and setPrimaryKey map a generic key onto id, and
 * copyProperty overwrites all nine fields from another instance.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._FlightCompany;

public class FlightCompany extends _FlightCompany {

	private Long id;
	private Long serverSideId;
	private String name_ch;
	private String code;
	/**
	 * Boxed Boolean, so null is a third state besides true and false; unboxing a null getFocus()
	 * result into a boolean throws NullPointerException.
	 */
	private Boolean focus;
	private String iconName;
	private String iconUrl;
	private String smalliconUrl;
	private java.util.Date updateTime;

	public FlightCompany() {
	}

	public FlightCompany(Long id) {
		this.id = id;
	}

	public FlightCompany(Long id, Long serverSideId, String name_ch,
			String code, Boolean focus, String iconName, String iconUrl,
			String smalliconUrl, java.util.Date updateTime) {
		this.id = id;
		this.serverSideId = serverSideId;
		this.name_ch = name_ch;
		this.code = code;
		this.focus = focus;
		this.iconName = iconName;
		this.iconUrl = iconUrl;
		this.smalliconUrl = smalliconUrl;
		this.updateTime = updateTime;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getServerSideId() {
		return serverSideId;
	}

	public void setServerSideId(Long serverSideId) {
		this.serverSideId = serverSideId;
	}

	public String getName_ch() {
		return name_ch;
	}

	public void setName_ch(String name_ch) {
		this.name_ch = name_ch;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Boolean getFocus() {
		return focus;
	}

	public void setFocus(Boolean focus) {
		this.focus = focus;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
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

	public java.util.Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(java.util.Date updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public Object getPrimaryKey()
	{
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
		// A non-FlightCompany argument throws ClassCastException, and null throws
		// NullPointerException on the first field read. The copy is shallow, so afterwards
		// updateTime is the same Date object in both instances, and mutating it through either one
		// changes both.
		final FlightCompany source = (FlightCompany) obj;
		this.id=source.id;
		this.serverSideId=source.serverSideId;
		this.name_ch=source.name_ch;
		this.code=source.code;
		this.focus=source.focus;
		this.iconName=source.iconName;
		this.iconUrl=source.iconUrl;
		this.updateTime=source.updateTime;
		this.smalliconUrl=source.smalliconUrl;
	}

}

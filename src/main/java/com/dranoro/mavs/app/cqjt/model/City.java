/*
 * Holds one city record in ten private fields reached by getters and setters. It overrides three
 * methods of _City: the primary key is read and written through id, and copyProperty overwrites
 * this object's fields with those of another City.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._City;

public class City extends _City{

    private Long id;
    private Long sid;
    private String city_cn;
    private String city_en;
    private String firstChar;
    private String code;
    private String pingyin;
    private String isForeign;
    private Integer hotCity;
    private java.util.Date updateTime;

    public City() {
    }

    /**
     * Sets only the id; the other nine fields stay null.
     */
    public City(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order; since all are reference types, null can be passed for any
     * unknown value.
     */
    public City(Long id, Long sid, String city_cn, String city_en, String firstChar, String code, String pingyin, String isForeign, Integer hotCity, java.util.Date updateTime) {
        this.id = id;
        this.sid = sid;
        this.city_cn = city_cn;
        this.city_en = city_en;
        this.firstChar = firstChar;
        this.code = code;
        this.pingyin = pingyin;
        this.isForeign = isForeign;
        this.hotCity = hotCity;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSid() {
        return sid;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public String getCity_cn() {
        return city_cn;
    }

    public void setCity_cn(String city_cn) {
        this.city_cn = city_cn;
    }

    public String getCity_en() {
        return city_en;
    }

    public void setCity_en(String city_en) {
        this.city_en = city_en;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPingyin() {
        return pingyin;
    }

    public void setPingyin(String pingyin) {
        this.pingyin = pingyin;
    }

    public String getIsForeign() {
        return isForeign;
    }

    public void setIsForeign(String isForeign) {
        this.isForeign = isForeign;
    }

    public Integer getHotCity() {
        return hotCity;
    }

    public void setHotCity(Integer hotCity) {
        this.hotCity = hotCity;
    }

    public java.util.Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(java.util.Date updateTime) {
        this.updateTime = updateTime;
    }

	/**
	 * Returns the boxed id, so the result is null while id is unset.
	 */
	@Override
	public Object getPrimaryKey() {
		return getId();
	}

	/**
	 * value must be a Long or null; an Integer such as 5 fails the cast with a ClassCastException
	 * rather than being widened.
	 */
	@Override
	public void setPrimaryKey(Object value) {
		setId((Long) value);
	}
	
	/**
	 * Assigns field by field, so the Date object ends up shared between both cities rather than
	 * duplicated. o must be a City, and a null o throws a NullPointerException at the first field
	 * read.
	 */
	@Override
	public void copyProperty(Object o) {
		City e = (City)o;
		
		this.id = e.id;
        this.sid = e.sid;
        this.city_cn = e.city_cn;
        this.city_en = e.city_en;
        this.firstChar = e.firstChar;
        this.code = e.code;
        this.pingyin = e.pingyin;
        this.isForeign = e.isForeign;
        this.hotCity = e.hotCity;
        this.updateTime = e.updateTime;
    }
    

}

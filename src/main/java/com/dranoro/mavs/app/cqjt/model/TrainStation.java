/*
 * Holds one train station record: a Long id used as the primary key, a second Long sId, a name,
 * its pinyin, a focus value, a deleted flag and an update time. Accessors read and write the
 * fields directly. copyProperty overwrites all seven fields from another TrainStation.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._TrainStation;

import java.util.Date;

public class TrainStation extends _TrainStation{

    private Long id;
    /**
     * Separate from id; only id takes part in getPrimaryKey and setPrimaryKey.
     */
    private Long sId;
    private String stationName;
    private String pinyin;
    private Integer focus;
    /**
     * Boxed and possibly null, so unboxing it in a boolean test throws NullPointerException when
     * it was never set.
     */
    private Boolean deleted;
    /**
     * Date is mutable, and the constructor, setter, getter and copyProperty all pass the same
     * reference, so changing the Date through one holder changes it for every holder.
     */
    private Date updateTime;

    public TrainStation () {}
    
    public TrainStation(Long id) {
        this.id = id;
    }

    public TrainStation(Long id, Long sId, String stationName, String pinyin, Integer focus, Boolean deleted, Date updateTime) {
        this.id = id;
        this.sId = sId;
        this.stationName = stationName;
        this.pinyin = pinyin;
        this.focus = focus;
        this.deleted = deleted;
        this.updateTime = updateTime;
    }
    
    public Long getId() {
        return id;
    }

    /** 说明：主键 */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getSId() {
        return sId;
    }

    public void setSId(Long sId) {
        this.sId = sId;
    }

    public String getStationName() {
        return stationName;
    }

    /** 说明：车站名称 */
    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getPinyin() {
        return pinyin;
    }

    /** 说明：名称对应的拼音 */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public Integer getFocus() {
        return focus;
    }

    public void setFocus(Integer focus) {
        this.focus = focus;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public Object getPrimaryKey() {
        return getId();
    }

    @Override
    public void setPrimaryKey(Object value) {
        // The cast accepts only a Long or null; any other key type throws ClassCastException.
        setId((Long) value);
    }
    
    @Override
    public void copyProperty(Object o)
    {
    	// A wrong type throws ClassCastException; a null argument throws NullPointerException at
    	// the first field read.
    	TrainStation e = (TrainStation) o;
    	
    	this.id = e.id;
        this.sId = e.sId;
        this.stationName = e.stationName;
        this.pinyin = e.pinyin;
        this.focus = e.focus;
        this.deleted = e.deleted;
        this.updateTime = e.updateTime;
    }
}

/*
 * Entity for one row of LIGHTRAIL_DIRECT_PATH, holding boxed values that LightrailDirectPathDao
 * binds into and reads out of the table by column position. Any field may be null, and a null is
 * stored as SQL NULL. getPrimaryKey, setPrimaryKey and copyProperty give generic access to the key
 * and a field-by-field copy.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._LightrailDirectPath;

import java.util.Date;

/**
 * Entity mapped to table LIGHTRAIL_DIRECT_PATH.
 */
public class LightrailDirectPath extends _LightrailDirectPath {

    /**
     * Primary key. It stays null until the entity is inserted, when the DAO writes back the row
     * id.
     */
    private Long id;
    private Long serverSideId;
    private Long beRouteId;
    private Long enRouteId;
    private Long beStationId;
    private Long enStationId;
    private Integer count;
    private Date updateTime;
    private Boolean deleted;

    public LightrailDirectPath() {
    }

    public LightrailDirectPath(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order 0 to 8 in which the DAO's readEntity passes values,
     * so adding a column means changing both.
     */
    public LightrailDirectPath(Long id, Long serverSideId, Long beRouteId, Long enRouteId, Long beStationId, Long enStationId, Integer count, Date updateTime, Boolean deleted) {
        this.id = id;
        this.serverSideId = serverSideId;
        this.beRouteId = beRouteId;
        this.enRouteId = enRouteId;
        this.beStationId = beStationId;
        this.enStationId = enStationId;
        this.count = count;
        this.updateTime = updateTime;
        this.deleted = deleted;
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

    public Long getBeRouteId() {
        return beRouteId;
    }

    public void setBeRouteId(Long beRouteId) {
        this.beRouteId = beRouteId;
    }

    public Long getEnRouteId() {
        return enRouteId;
    }

    public void setEnRouteId(Long enRouteId) {
        this.enRouteId = enRouteId;
    }

    public Long getBeStationId() {
        return beStationId;
    }

    public void setBeStationId(Long beStationId) {
        this.beStationId = beStationId;
    }

    public Long getEnStationId() {
        return enStationId;
    }

    public void setEnStationId(Long enStationId) {
        this.enStationId = enStationId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public Object getPrimaryKey() {
        return getId();
    }

    @Override
    public void setPrimaryKey(Object primaryKey) {
        // The cast is unchecked, so any key that is not a Long throws ClassCastException. A null
        // key is accepted and clears the id.
        setId((Long) primaryKey);
    }

    @Override
    public void copyProperty(Object other) {
        // Throws ClassCastException unless other is a LightrailDirectPath. All nine fields are
        // assigned by reference, so both objects then share the same Date instance for updateTime.
        LightrailDirectPath object = (LightrailDirectPath) other;
        this.id = object.id;
        this.serverSideId = object.serverSideId;
        this.beRouteId = object.beRouteId;
        this.enRouteId = object.enRouteId;
        this.beStationId = object.beStationId;
        this.enStationId = object.enStationId;
        this.count = object.count;
        this.updateTime = object.updateTime;
        this.deleted = object.deleted;
    }
}

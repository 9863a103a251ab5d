/*
 * Entity for one row of LIGHTRAIL_PRICE: a price for the pair of ids held in startrsId and
 * endrsId, persisted column by column by LightrailPriceDao. Every field is boxed and may be null,
 * and a null is stored as SQL NULL.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._LightrailPrice;

import java.util.Date;

/**
 * Entity mapped to table LIGHTRAIL_PRICE.
 */
public class LightrailPrice extends _LightrailPrice {

    /**
     * Primary key. It is null until insert, when the DAO sets it to the new row id.
     */
    private Long id;
    private Long serverSideId;
    private Long startrsId;
    private Long endrsId;
    /**
     * Kept as a Double so an unknown price can stay null. The DAO stores it in a REAL column.
     */
    private Double price;
    private Date updateTime;
    private Boolean deleted;

    public LightrailPrice() {
    }

    public LightrailPrice(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches columns 0 to 6 in the order LightrailPriceDao.readEntity passes
     * them.
     */
    public LightrailPrice(Long id, Long serverSideId, Long startrsId, Long endrsId, Double price, Date updateTime, Boolean deleted) {
        this.id = id;
        this.serverSideId = serverSideId;
        this.startrsId = startrsId;
        this.endrsId = endrsId;
        this.price = price;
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

    public Long getStartrsId() {
        return startrsId;
    }

    public void setStartrsId(Long startrsId) {
        this.startrsId = startrsId;
    }

    public Long getEndrsId() {
        return endrsId;
    }

    public void setEndrsId(Long endrsId) {
        this.endrsId = endrsId;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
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
        // The cast is unchecked, so a key that is not a Long throws ClassCastException.
        setId((Long) primaryKey);
    }

    @Override
    public void copyProperty(Object other) {
        // Throws ClassCastException for any other type. Afterwards all seven fields, including the
        // Date reference, are shared with other.
        LightrailPrice object = (LightrailPrice) other;
        this.id = object.id;
        this.serverSideId = object.serverSideId;
        this.startrsId = object.startrsId;
        this.endrsId = object.endrsId;
        this.price = object.price;
        this.updateTime = object.updateTime;
        this.deleted = object.deleted;
    }
}

/*
 * Holds a key and a shaft string, with primary-key accessors and copyProperty written like those
 * of FlightTimeInfo. This class has no superclass, so those methods override nothing.
 */
package com.dranoro.mavs.app.cqjt.model;

public class HighwayShaft {

    private Long id;
    private String shaft;

    public HighwayShaft() {
    }

    public HighwayShaft(Long id) {
        this.id = id;
    }

    public HighwayShaft(Long id, String shaft) {
        this.id = id;
        this.shaft = shaft;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShaft() {
        return shaft;
    }

    public void setShaft(String shaft) {
        this.shaft = shaft;
    }

    public Object getPrimaryKey() {
    	return getId();
    }

    public void setPrimaryKey(Object key) {
    	// Any non-Long key, for example an Integer, throws ClassCastException. A null key clears
    	// the id.
    	setId((Long)key);
    }

    public void copyProperty(Object o) {
        // A null argument passes the cast but throws NullPointerException when its fields are
        // read.
        HighwayShaft src = (HighwayShaft) o;

        id = src.id;
        shaft = src.shaft;
    }

}

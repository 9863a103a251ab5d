/*
 * Serializable holder for one map point whose every value is a String: name, smx, smy, longitude,
 * latitude, address, and one field per facility, from stay and refuel through vehicleRepairing and
 * water.
 */
package com.dranoro.mavs.app.cqjt.highroad.entity;

import java.io.Serializable;

public class MyPointInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String smx;
    private String smy;

    private String longitude;
    private String latitude;
    private String address;
    private String stay;
    private String refuel;
    private String supermarket;
    private String carWash;
    private String restaurant;
    private String vehicleRepairing;
    private String water;
}

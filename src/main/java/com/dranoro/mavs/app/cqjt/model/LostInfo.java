package com.dranoro.mavs.app.cqjt.model;

/**
 * not a database entity
 */

public class LostInfo {

    /**
     * Not persisted; all three values are kept as free text, including the time.
     */
    public String goodsDescription;
    public String loseTime;
    public String vehicleNo;
}

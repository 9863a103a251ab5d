/*
 * Serializable holder for five strings: two date-times, two values named ensfz and exsfz, and a
 * fee. It is filled either all at once by the five-argument constructor or one field at a time
 * through the setters. No value is checked or converted, and the no-argument constructor leaves
 * every field null.
 */
package com.dranoro.mavs.app.cqjt.model;

import java.io.Serializable;

public class EtcInfo implements Serializable {

    private String endateTime;
    private String ensfz;
    private String exdateTime;
    private String exsfz;
    private String fee;

    public EtcInfo() {
    }

    public EtcInfo(String endateTime, String ensfz, String exdateTime, String exsfz, String fee) {
        this.endateTime = endateTime;
        this.ensfz = ensfz;
        this.exdateTime = exdateTime;
        this.exsfz = exsfz;
        this.fee = fee;
    }

    public String getEndateTime() {
        return endateTime;
    }

    public void setEndateTime(String endateTime) {
        this.endateTime = endateTime;
    }

    public String getEnsfz() {
        return ensfz;
    }

    public void setEnsfz(String ensfz) {
        this.ensfz = ensfz;
    }

    public String getExdateTime() {
        return exdateTime;
    }

    public void setExdateTime(String exdateTime) {
        this.exdateTime = exdateTime;
    }

    public String getExsfz() {
        return exsfz;
    }

    public void setExsfz(String exsfz) {
        this.exsfz = exsfz;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}

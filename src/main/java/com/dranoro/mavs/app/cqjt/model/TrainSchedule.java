/*
 * Holds one train schedule record as a Long id plus thirty string fields, with plain getters and
 * setters that read and write each field directly. It can be built empty, with only an id, or with
 * all thirty-one values passed in field-declaration order. The id also serves as the primary key
 * through getPrimaryKey and setPrimaryKey, which override _TrainSchedule. copyProperty overwrites
 * every field, id included, from another TrainSchedule, so the target ends up with the source's
 * key as well as its data.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._TrainSchedule;

public class TrainSchedule extends _TrainSchedule {

    /**
     * The only non-string field, and the value getPrimaryKey and setPrimaryKey work through; it is
     * null for an object built with the no-argument constructor.
     */
    private Long id;
    private String OTResponse;
    private String Sdate;
    private String SType;
    private String Code;
    private String ErrInfo;
    /**
     * Kept as text like every other value here, so any count must be parsed by the caller; its
     * accessors are named getICount and setICount, with a capital I.
     */
    private String iCount;
    private String Data;
    private String TrainCode;
    private String TrainType;
    private String SFZ;
    private String ZDZ;
    private String StartCity;
    private String StartTime;
    private String EndCity;
    private String EndTime;
    /**
     * Distance and CostTime are strings too, so any arithmetic on them needs parsing first, and a
     * malformed value only shows up at that point.
     */
    private String Distance;
    private String CostTime;
    private String YZ;
    private String RZ;
    /**
     * RZ2 is declared before RZ1, and the full constructor follows declaration order, so
     * positional callers must pass RZ2 before RZ1.
     */
    private String RZ2;
    private String RZ1;
    private String YWS;
    private String YWZ;
    private String YWX;
    private String RWS;
    private String RWX;
    private String GWS;
    private String GWX;
    private String TDZ;
    private String SWZ;
    
    public TrainSchedule () {}
    
    public TrainSchedule(Long id) {
        this.id = id;
    }

    /**
     * Thirty adjacent String parameters means two swapped arguments still compile; the assignments
     * below map each parameter to the field of the same name, in declaration order.
     */
    public TrainSchedule(Long id, String OTResponse, String Sdate, String SType, String Code, String ErrInfo, String iCount, String Data, String TrainCode, String TrainType, String SFZ, String ZDZ, String StartCity, String StartTime, String EndCity, String EndTime, String Distance, String CostTime, String YZ, String RZ, String RZ2, String RZ1, String YWS, String YWZ, String YWX, String RWS, String RWX, String GWS, String GWX, String TDZ, String SWZ) {
        this.id = id;
        this.OTResponse = OTResponse;
        this.Sdate = Sdate;
        this.SType = SType;
        this.Code = Code;
        this.ErrInfo = ErrInfo;
        this.iCount = iCount;
        this.Data = Data;
        this.TrainCode = TrainCode;
        this.TrainType = TrainType;
        this.SFZ = SFZ;
        this.ZDZ = ZDZ;
        this.StartCity = StartCity;
        this.StartTime = StartTime;
        this.EndCity = EndCity;
        this.EndTime = EndTime;
        this.Distance = Distance;
        this.CostTime = CostTime;
        this.YZ = YZ;
        this.RZ = RZ;
        this.RZ2 = RZ2;
        this.RZ1 = RZ1;
        this.YWS = YWS;
        this.YWZ = YWZ;
        this.YWX = YWX;
        this.RWS = RWS;
        this.RWX = RWX;
        this.GWS = GWS;
        this.GWX = GWX;
        this.TDZ = TDZ;
        this.SWZ = SWZ;
    }
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOTResponse() {
        return OTResponse;
    }

    public void setOTResponse(String OTResponse) {
        this.OTResponse = OTResponse;
    }

    public String getSdate() {
        return Sdate;
    }

    public void setSdate(String Sdate) {
        this.Sdate = Sdate;
    }

    public String getSType() {
        return SType;
    }

    public void setSType(String SType) {
        this.SType = SType;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getErrInfo() {
        return ErrInfo;
    }

    public void setErrInfo(String ErrInfo) {
        this.ErrInfo = ErrInfo;
    }

    public String getICount() {
        return iCount;
    }

    public void setICount(String iCount) {
        this.iCount = iCount;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public String getTrainCode() {
        return TrainCode;
    }

    public void setTrainCode(String TrainCode) {
        this.TrainCode = TrainCode;
    }

    public String getTrainType() {
        return TrainType;
    }

    public void setTrainType(String TrainType) {
        this.TrainType = TrainType;
    }

    public String getSFZ() {
        return SFZ;
    }

    public void setSFZ(String SFZ) {
        this.SFZ = SFZ;
    }

    public String getZDZ() {
        return ZDZ;
    }

    public void setZDZ(String ZDZ) {
        this.ZDZ = ZDZ;
    }

    public String getStartCity() {
        return StartCity;
    }

    public void setStartCity(String StartCity) {
        this.StartCity = StartCity;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndCity() {
        return EndCity;
    }

    public void setEndCity(String EndCity) {
        this.EndCity = EndCity;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }

    public String getCostTime() {
        return CostTime;
    }

    public void setCostTime(String CostTime) {
        this.CostTime = CostTime;
    }

    public String getYZ() {
        return YZ;
    }

    public void setYZ(String YZ) {
        this.YZ = YZ;
    }

    public String getRZ() {
        return RZ;
    }

    public void setRZ(String RZ) {
        this.RZ = RZ;
    }

    public String getRZ2() {
        return RZ2;
    }

    public void setRZ2(String RZ2) {
        this.RZ2 = RZ2;
    }

    public String getRZ1() {
        return RZ1;
    }

    public void setRZ1(String RZ1) {
        this.RZ1 = RZ1;
    }

    public String getYWS() {
        return YWS;
    }

    public void setYWS(String YWS) {
        this.YWS = YWS;
    }

    public String getYWZ() {
        return YWZ;
    }

    public void setYWZ(String YWZ) {
        this.YWZ = YWZ;
    }

    public String getYWX() {
        return YWX;
    }

    public void setYWX(String YWX) {
        this.YWX = YWX;
    }

    public String getRWS() {
        return RWS;
    }

    public void setRWS(String RWS) {
        this.RWS = RWS;
    }

    public String getRWX() {
        return RWX;
    }

    public void setRWX(String RWX) {
        this.RWX = RWX;
    }

    public String getGWS() {
        return GWS;
    }

    public void setGWS(String GWS) {
        this.GWS = GWS;
    }

    public String getGWX() {
        return GWX;
    }

    public void setGWX(String GWX) {
        this.GWX = GWX;
    }

    public String getTDZ() {
        return TDZ;
    }

    public void setTDZ(String TDZ) {
        this.TDZ = TDZ;
    }

    public String getSWZ() {
        return SWZ;
    }

    public void setSWZ(String SWZ) {
        this.SWZ = SWZ;
    }

    @Override
    public Object getPrimaryKey() {
        // Returns the boxed id, so a schedule whose id was never set yields null.
        return getId();
    }

    @Override
    public void setPrimaryKey(Object value) {
        // The cast accepts only a Long or null; an Integer such as 5 throws ClassCastException,
        // while null clears the id.
        setId((Long) value);
    }
    
    @Override
    public void copyProperty(Object o)
    {
    	// A non-TrainSchedule argument throws ClassCastException here; a null argument passes the
    	// cast and then throws NullPointerException on the first field read below.
    	TrainSchedule e = (TrainSchedule) o;
    	
    	// Copies references, not deep copies; the strings are immutable, so the two objects stay
    	// independent after the copy.
    	this.id = e.id;
        this.OTResponse = e.OTResponse;
        this.Sdate = e.Sdate;
        this.SType = e.SType;
        this.Code = e.Code;
        this.ErrInfo = e.ErrInfo;
        this.iCount = e.iCount;
        this.Data = e.Data;
        this.TrainCode = e.TrainCode;
        this.TrainType = e.TrainType;
        this.SFZ = e.SFZ;
        this.ZDZ = e.ZDZ;
        this.StartCity = e.StartCity;
        this.StartTime = e.StartTime;
        this.EndCity = e.EndCity;
        this.EndTime = e.EndTime;
        this.Distance = e.Distance;
        this.CostTime = e.CostTime;
        this.YZ = e.YZ;
        this.RZ = e.RZ;
        this.RZ2 = e.RZ2;
        this.RZ1 = e.RZ1;
        this.YWS = e.YWS;
        this.YWZ = e.YWZ;
        this.YWX = e.YWX;
        this.RWS = e.RWS;
        this.RWX = e.RWX;
        this.GWS = e.GWS;
        this.GWX = e.GWX;
        this.TDZ = e.TDZ;
        this.SWZ = e.SWZ;
    }
}

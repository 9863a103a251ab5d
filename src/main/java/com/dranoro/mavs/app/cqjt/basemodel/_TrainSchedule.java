/*
 * Copies one train schedule record from a server JSON object onto this entity, which is always
 * treated as a TrainSchedule, and supplies the key that identifies the record on the server. Each
 * field is read with an opt call, so a missing key yields 0 for the id and an empty string for
 * every text field rather than an error.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.TrainSchedule;
import com.dranoro.mavs.app.cqjt.model.TrainScheduleDao;

import org.json.JSONObject;

public class _TrainSchedule extends BaseEntity {

	@Override
	public void mappingFrom(JSONObject jn)throws Exception{
		// The cast assumes the runtime object is a TrainSchedule subclass instance; any other
		// subclass would throw ClassCastException here.
		TrainSchedule va = (TrainSchedule)this;

		va.setId(jn.optLong("ID"));
		va.setOTResponse(jn.optString("OTResponse"));
		va.setSdate(jn.optString("Sdate"));
		va.setSType(jn.optString("SType")); 
		va.setCode(jn.optString("Code"));
		va.setErrInfo(jn.optString("ErrInfo"));
		// JSON keys are case-sensitive, so this field is read only from the lowercase-initial
		// "iCount", unlike the capitalised keys around it.
		va.setICount(jn.optString("iCount"));
		va.setData(jn.optString("Data"));
		va.setTrainCode(jn.optString("TrainCode"));
		va.setTrainType(jn.optString("TrainType"));
		va.setSFZ(jn.optString("SFZ"));
		va.setZDZ(jn.optString("ZDZ"));
		va.setStartCity(jn.optString("StartCity"));
		va.setStartTime(jn.optString("StartTime"));
		va.setEndCity(jn.optString("EndCity"));
		va.setEndTime(jn.optString("EndTime"));
		va.setDistance(jn.optString("Distance"));
		va.setCostTime(jn.optString("CostTime"));
		va.setYZ(jn.optString("YZ"));
		va.setRZ(jn.optString("RZ"));
		va.setRZ2(jn.optString("RZ2"));
		va.setRZ1(jn.optString("RZ1"));
		va.setYWS(jn.optString("YWS"));
		va.setYWZ(jn.optString("YWZ"));
		va.setYWX(jn.optString("YWX"));
		va.setRWS(jn.optString("RWS"));
		va.setRWX(jn.optString("RWX"));
		va.setGWS(jn.optString("GWS"));
		va.setGWX(jn.optString("GWX"));
		va.setTDZ(jn.optString("TDZ"));
		va.setSWZ(jn.optString("SWZ"));

	}

	@Override
	public PropertyValue[] getServerPrimaryKey() {
		 
		// The server key is a single pair of the Id property and the current id, which is 0 when
		// "ID" was absent.
		return new PropertyValue[] { 
				new PropertyValue(TrainScheduleDao.Properties.Id,((TrainSchedule) this).getId() )};
	}

}

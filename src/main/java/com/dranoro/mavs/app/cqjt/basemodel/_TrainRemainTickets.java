/*
 * Copies a remaining-ticket record for one train from JSON onto this entity, which must be a
 * TrainRemainTickets, and keys it on the server by its id. Every field except the id is stored as
 * the raw string from the JSON, including times, distance and seat figures. optString returns an
 * empty string for a missing key, so absent fields become empty text rather than null.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.TrainRemainTickets;
import com.dranoro.mavs.app.cqjt.model.TrainRemainTicketsDao;

import org.json.JSONObject;

public class _TrainRemainTickets extends BaseEntity {

	/**
	 * The server key holds only the id set from "ID" in mappingFrom.
	 */
	@Override
	public PropertyValue[] getServerPrimaryKey() {
		TrainRemainTickets data = (TrainRemainTickets) this;
		PropertyValue[] propValueList = { new PropertyValue(
				TrainRemainTicketsDao.Properties.Id, data.getId()) };
		return propValueList;
	}

	@Override
	public void mappingFrom(JSONObject dataSource) throws Exception {
		TrainRemainTickets data = (TrainRemainTickets) this;

		// The id key is upper-case "ID"; JSON keys are case-sensitive, so "id" would not be read
		// and the id would be 0.
		data.setId(dataSource.optLong("ID"));
		data.setOTResponse(dataSource.optString("OTResponse")); // OTResponse
		data.setSdate(dataSource.optString("Sdate")); // Sdate
		data.setSType(dataSource.optString("SType")); // SType
		data.setCode(dataSource.optString("Code")); // Code
		data.setErrInfo(dataSource.optString("ErrInfo")); // ErrInfo
        // This key starts with a lower-case "i", unlike its neighbours, while the setter is named
        // ICount.
        data.setICount(dataSource.optString("iCount")); // iCount
		data.setData(dataSource.optString("Data")); // Data
		data.setTrainCode(dataSource.optString("TrainCode")); // TrainCode
		data.setTrainType(dataSource.optString("TrainType")); // TrainType
		data.setSFZ(dataSource.optString("SFZ")); // SFZ
		data.setZDZ(dataSource.optString("ZDZ")); // ZDZ
		data.setStartCity(dataSource.optString("StartCity")); // StartCity
		data.setStartTime(dataSource.optString("StartTime")); // StartTime
		data.setEndCity(dataSource.optString("EndCity")); // EndCity
		data.setEndTime(dataSource.optString("EndTime")); // EndTime
		data.setDistance(dataSource.optString("Distance")); // Distance
		data.setCostTime(dataSource.optString("CostTime")); // CostTime
		data.setOverNight(dataSource.optString("OverNight")); // OverNight
		data.setPriceCode(dataSource.optString("PriceCode")); // PriceCode
		data.setSeatCode(dataSource.optString("SeatCode")); // SeatCode
		// The seat fields from here down are kept as text and not parsed into numbers, so callers
		// must convert them themselves.
		data.setYZ_YP(dataSource.optString("YZ_YP")); // YZ_YP
		data.setRZ_YP(dataSource.optString("RZ_YP")); // RZ_YP
		data.setRZ2_YP(dataSource.optString("RZ2_YP")); // RZ2_YP
		data.setRZ1_YP(dataSource.optString("RZ1_YP")); // RZ1_YP
		data.setYW_YP(dataSource.optString("YW_YP")); // YW_YP
		data.setRW_YP(dataSource.optString("RW_YP")); // RW_YP
		data.setGW_YP(dataSource.optString("GW_YP")); // GW_YP
		data.setWZ_YP(dataSource.optString("WZ_YP")); // WZ_YP
		data.setTDZ_YP(dataSource.optString("TDZ_YP")); // TDZ_YP
		data.setSWZ_YP(dataSource.optString("SWZ_YP")); // SWZ_YP

	}
}

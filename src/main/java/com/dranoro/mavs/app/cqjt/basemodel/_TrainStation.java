/*
 * Copies one station record from a server JSON object onto this entity, which is treated as a
 * TrainStation, and exposes the server id as its key. All fields use lenient opt reads except the
 * update time, which is required.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.TrainStation;
import com.dranoro.mavs.app.cqjt.model.TrainStationDao;

import org.json.JSONObject;

public class _TrainStation extends BaseEntity  {
	

	@Override
	public void mappingFrom(JSONObject jn) throws Exception{
		TrainStation va = (TrainStation) this;
		va.setSId(jn.optLong("id"));
		va.setStationName(jn.optString("stationName"));
		va.setPinyin(jn.optString("pinyin"));
		va.setFocus(jn.optInt("focus"));
		
		// optBoolean gives false when "is_delete" is absent.
		va.setDeleted(jn.optBoolean("is_delete"));
		// Unlike the opt calls above, getString throws when "updateTime" is missing, and the
		// exception leaves mappingFrom through its throws clause.
		va.setUpdateTime(this.parseDate( jn.getString("updateTime")));
	}

	@Override
	public PropertyValue[] getServerPrimaryKey() {
		 
		// The key pairs the SId property with getSId, the server "id" value.
		return new PropertyValue[] { 
				new PropertyValue(TrainStationDao.Properties.SId,((TrainStation) this).getSId() )};
	}

}

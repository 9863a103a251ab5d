/*
 * Entity for locally stored taxi track rows that has no server key and ignores JSON input.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import org.json.JSONObject;

/*
 出租车本地轨迹表显示类
 */
public class _TaxiLaneTrack extends BaseEntity {

	 

	@Override
	public PropertyValue[] getServerPrimaryKey() {
		return null;
	}

	@Override
	public void mappingFrom(JSONObject dataSource) throws Exception {
		
	}
}

/*
 * Fills an IllegalInfo from server JSON and defines no server key, returning null.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.IllegalInfo;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import org.json.JSONObject;

public class _IllegalInfo extends BaseEntity
{

	@Override
	public void mappingFrom(JSONObject s) throws Exception
	{
		IllegalInfo e = (IllegalInfo) this;
		e.setDescription(s.optString("caseInfo"));
		e.setDepartment(s.optString("deptName"));
		e.setLocation(s.optString("caseAddr"));
		e.setVehicleType(s.optString("vehicleType"));
		// Calls DateUtil directly, so BaseEntity's screening of blank, "null" and error-format
		// dates does not run here.
		e.setTime(DateUtil.parseDate(s.optString("caseDate")));
	}

	@Override
	public PropertyValue[] getServerPrimaryKey()
	{
		return null;
	}
}

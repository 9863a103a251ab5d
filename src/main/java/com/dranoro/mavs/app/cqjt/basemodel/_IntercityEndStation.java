/*
 * Fills an IntercityEndStation from server JSON and identifies it by P_id, taken from the JSON
 * "id".
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.IntercityEndStation;
import com.dranoro.mavs.app.cqjt.model.IntercityEndStationDao;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import org.json.JSONObject;

public class _IntercityEndStation extends BaseEntity
{

	@Override
	public void mappingFrom(JSONObject s) throws Exception
	{
		IntercityEndStation e = (IntercityEndStation) this;
		e.setP_id(s.optLong("id"));
		e.setCity(s.optString("city"));
		// getString, unlike the opt calls, throws a JSONException when "province" is missing, and
		// that ends the mapping with the remaining fields unset.
		e.setProvince(s.getString("province"));
		e.setEndStationName(s.optString("endStationName"));
		e.setEndStationCode(s.optString("endStationCode"));
		e.setFocus(s.optInt("focus"));
		// DateUtil is called without BaseEntity's blank and "null" screening.
		e.setUpdateTime(DateUtil.parseDate(s.optString("updateTime")));
	}

	@Override
	public PropertyValue[] getServerPrimaryKey()
	{
		PropertyValue[] p = new PropertyValue[] { new PropertyValue(IntercityEndStationDao.Properties.P_id,
				((IntercityEndStation) this).getP_id()) };
		return p;
	}
}

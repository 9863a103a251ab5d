/*
 * Fills an IntercityStartStation from server JSON, keyed on P_id, which comes from
 * "longStartStationId" rather than "id".
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.IntercityStartStation;
import com.dranoro.mavs.app.cqjt.model.IntercityStartStationDao;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import org.json.JSONObject;

public class _IntercityStartStation extends BaseEntity
{

	@Override
	public void mappingFrom(JSONObject s) throws Exception
	{
		IntercityStartStation e = (IntercityStartStation) this;
		// optLong returns 0 when the key is absent, so every such station gets the key 0.
		e.setP_id(s.optLong("longStartStationId"));
		e.setDistinction(s.optString("distinction"));
		e.setStartStationName(s.optString("startStationName"));
		e.setStartStationCode(s.optString("startStationCode"));
		e.setPinyin(s.optString("pinyin"));
		e.setFocus(s.optInt("focus"));
		// optDouble gives NaN, not zero, for a missing latitude or longitude.
		e.setLatitude(s.optDouble("latitude"));
		e.setLongitude(s.optDouble("longitude"));
		e.setTelephone(s.optString("telephone"));
		e.setAddress(s.optString("address"));
		// Parsed through DateUtil directly, skipping the blank, "null" and error-format screening
		// that BaseEntity.parseDate applies.
		e.setUpdateTime(DateUtil.parseDate(s.optString("updateTime")));
	}

	@Override
	public PropertyValue[] getServerPrimaryKey()
	{
		PropertyValue[] p = new PropertyValue[] { new PropertyValue(IntercityStartStationDao.Properties.P_id,
				((IntercityStartStation) this).getP_id()) };
		return p;
	}
}

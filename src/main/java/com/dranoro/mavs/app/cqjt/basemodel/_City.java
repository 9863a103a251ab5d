/*
 * Fills a City from server JSON and uses its Sid, taken from the JSON "id", as the only server
 * key.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.City;
import com.dranoro.mavs.app.cqjt.model.CityDao;

import org.json.JSONObject;

public class _City extends BaseEntity
{

	@Override
	public PropertyValue[] getServerPrimaryKey()
	{
		PropertyValue[] p = new PropertyValue[] { new PropertyValue(CityDao.Properties.Sid, ((City) this).getSid()) };
		return p;
	}

	@Override
	public void mappingFrom(JSONObject s) throws Exception
	{
		City e = (City) this;
		// Missing ids and hotCity default to 0, and missing text fields default to the empty
		// string, through the opt calls.
		e.setSid(s.optLong("id"));
		e.setCity_cn(s.optString("city_cn"));
		e.setCity_en(s.optString("city_en"));
		e.setCode(s.optString("code"));
		e.setFirstChar(s.optString("firstChar"));
		e.setPingyin(s.optString("pingyin"));
		e.setIsForeign(s.optString("isForeign"));
		e.setHotCity(s.optInt("hotCity"));
		e.setUpdateTime(parseDate(s.optString("updateTime")));
	}
}

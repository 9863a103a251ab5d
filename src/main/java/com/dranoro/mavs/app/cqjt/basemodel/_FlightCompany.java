/*
 * Fills a FlightCompany from server JSON, keyed on the server-side id taken from "id".
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.FlightCompany;
import com.dranoro.mavs.app.cqjt.model.FlightCompanyDao;

import org.json.JSONObject;

public class _FlightCompany extends BaseEntity
{

	@Override
	public PropertyValue[] getServerPrimaryKey()
	{
		PropertyValue[] p = new PropertyValue[] { new PropertyValue(FlightCompanyDao.Properties.ServerSideId,
				((FlightCompany) this).getServerSideId()) };
		return p;
	}

	@Override
	public void mappingFrom(JSONObject s) throws Exception
	{
		FlightCompany e = (FlightCompany) this;
		e.setServerSideId(s.optLong("id"));
		e.setName_ch(s.optString("name_ch"));
		e.setCode(s.optString("code"));
		// optBoolean reads the flag directly, so it does not go through BaseEntity's parseBoolean
		// rule that treats "1" as true.
		e.setFocus(s.optBoolean("isFocus"));
		e.setIconName(s.optString("iconName"));
		e.setIconUrl(s.optString("iconUrl"));
		e.setSmalliconUrl(s.optString("smalliconUrl"));
		// parseDate turns a blank, "null" or error-format time into null.
		e.setUpdateTime(parseDate(s.optString("updateTime")));
	}

}

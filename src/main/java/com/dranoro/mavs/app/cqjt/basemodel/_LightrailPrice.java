/*
 * Fills a LightrailPrice holding the price between startrsId and endrsId from server JSON, keyed
 * on the server-side id.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.LightrailPrice;
import com.dranoro.mavs.app.cqjt.model.LightrailPriceDao;

import org.json.JSONObject;

public class _LightrailPrice extends BaseEntity
{

	@Override
	public PropertyValue[] getServerPrimaryKey()
	{
		PropertyValue[] p = new PropertyValue[] { new PropertyValue(LightrailPriceDao.Properties.ServerSideId,
				((LightrailPrice) this).getServerSideId()) };
		return p;
	}

	@Override
	public void mappingFrom(JSONObject s) throws Exception
	{
		LightrailPrice e = (LightrailPrice) this;
		e.setServerSideId(s.optLong("id"));
		e.setStartrsId(s.optLong("startrsId"));
		e.setEndrsId(s.optLong("endrsId"));
		// A missing price reads as NaN from optDouble.
		e.setPrice(s.optDouble("price"));
		e.setUpdateTime(parseDate(s.optString("updateTime")));
		// Same text-based delete flag as the other light-rail entities: "1" or "true" means
		// deleted.
		e.setDeleted(parseBoolean(s.optString("is_delete")));
	}

}

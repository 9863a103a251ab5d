/*
 * Fills a HuoDong from server JSON; it has no server key, so getServerPrimaryKey returns null, and
 * createTime is kept as the raw string.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.HuoDong;

import org.json.JSONObject;

public class _HuoDong extends BaseEntity
{

	@Override
	public PropertyValue[] getServerPrimaryKey()
	{
		return null;
	}

	@Override
	public void mappingFrom(JSONObject s) throws Exception
	{
		HuoDong e = (HuoDong) this;
		e.setId(s.optLong("id"));
		e.setTitle(s.optString("title"));
		e.setContent(s.optString("content"));
		e.setPicture(s.optString("picture"));
		e.setStatus(s.optString("status"));
		e.setCreateTime(s.optString("createTime"));
	}
}

package com.dranoro.mavs.app.cqjt.basemodel;

import org.json.JSONObject;

/**
 * 服务端接口json 转 实体 mapping
 */
public interface EntityMapping
{

	/**
	 * Fills this entity from one server JSON object.
	 */
	public void mappingFrom(JSONObject json) throws Exception;

}

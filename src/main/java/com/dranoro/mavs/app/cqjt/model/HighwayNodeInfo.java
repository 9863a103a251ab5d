/*
 * Fills a toll-station record (id, name, order number and code) from one JSON object.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;

import org.json.JSONObject;

/**
 * 收费站信息
 */
public class HighwayNodeInfo implements EntityMapping{

	/** *收费站ID */
	public String nodeId;

	/** 收费站名称 */
	public String nodeName;

	/** *顺序号 */
	public int order;

	/** 收费站编码 */
	public String nodeCode;

	@Override
	public void mappingFrom(JSONObject jsonObject) throws Exception {
		// optString yields an empty string for a missing key, so nodeId becomes "" rather than
		// null.
		nodeId = String.valueOf(jsonObject.optString("nodeId")).trim();
		nodeName = String.valueOf(jsonObject.optString("nodeName")).trim();
		order = jsonObject.optInt("order");
		// Unlike the other strings, nodeCode is not trimmed, so surrounding spaces reach callers.
		nodeCode = jsonObject.optString("nodeCode");
	}

}

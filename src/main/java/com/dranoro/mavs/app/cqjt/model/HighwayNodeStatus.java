/*
 * Parses a JSON object describing the start and end toll stations of a stretch, together with a
 * list of NodeStatusInfo entries. mappingFrom reads the scalar fields and then calls
 * mappingNodeStatusInfo, which appends one entry for each object in the "message" array. The class
 * is Serializable, so each NodeStatusInfo it holds must be serializable as well when an instance
 * is serialized.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 指定两组状态列表
 */
public class HighwayNodeStatus implements Serializable,EntityMapping {
	private static final long serialVersionUID = 1L;

	/** *开始收费站ID */
	public int sNodeId = -1;

	/** 开始收费站名称 */
	public String sNodeName = "";

	/** *开始顺序号 */
	public int sOrder = -1;

	/** *结束收费站ID */
	public int eNodeId = -1;

	/** 结束收费站名称 */
	public String eNodeName = "";

	/** *结束顺序号 */
	public int eOrder = -1;

	/**
	 * Only ever appended to, never cleared. Calling mappingFrom twice on the same instance leaves
	 * entries from both calls in the list.
	 */
	public List<NodeStatusInfo> statusInfos = new ArrayList<NodeStatusInfo>();

	@Override
	public void mappingFrom(JSONObject jsonObject) throws Exception {
		// optInt returns 0 for missing keys, so the -1 defaults do not survive mapping; after
		// mappingFrom, -1 remains only if the JSON itself holds -1.
		sNodeId = jsonObject.optInt("sNodeId");
		sNodeName = String.valueOf(jsonObject.optString("sNodeName")).trim();
		sOrder = jsonObject.optInt("sOrder");
		eNodeId = jsonObject.optInt("eNodeId");
		eNodeName = String.valueOf(jsonObject.optString("eNodeName")).trim();
		eOrder = jsonObject.optInt("eOrder");
		// Runs after the scalar fields are set, and it adds to whatever statusInfos already holds.
		mappingNodeStatusInfo(jsonObject, statusInfos);

	}

	private static void mappingNodeStatusInfo(JSONObject jsonData,
			List<NodeStatusInfo> statusInfos) throws Exception {
		// When "message" is absent or is not an array, optJSONArray gives null and the list is
		// left unchanged.
		JSONArray jsonArray = jsonData.optJSONArray("message");
		if (jsonArray != null) {
			int count = jsonArray.length();
			for (int i = 0; i < count; i++) {
				JSONObject jo = jsonArray.optJSONObject(i);
				// Array elements that are not objects are skipped. For example, [{...}, 5, {...}]
				// adds two entries.
				if (jo != null) {
					NodeStatusInfo statusInfo = new NodeStatusInfo();
					statusInfo.mappingFrom(jo);
					statusInfos.add(statusInfo);
				}
			}
		}
	}
}

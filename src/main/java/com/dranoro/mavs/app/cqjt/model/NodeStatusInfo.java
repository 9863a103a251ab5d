/*
 * Status of one node, filled from JSON by mappingFrom and matched by equals.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;

import java.io.Serializable;

import org.json.JSONObject;

public class NodeStatusInfo implements EntityMapping, Serializable {
	private static final long serialVersionUID = 1L;
	public int type = -1;
	public String direction = "";
	public boolean meal = false;
	public boolean gas = false;
	public int pointId = -1;
	public int controlType = -1;

	@Override
	public void mappingFrom(JSONObject s) throws Exception {
		// optString gives an empty string for a missing key, so direction is never null after
		// mapping; outer spaces are trimmed.
		this.direction = String.valueOf(s.optString("direction")).trim();
		this.type = s.optInt("type");
		this.meal = s.optBoolean("meal");
		this.gas = s.optBoolean("gas");
		this.pointId = s.optInt("pointId");
		// Missing keys give 0 for type and pointId but -1 for controlType: {"type":2} yields
		// pointId 0 and controlType -1.
		this.controlType = s.optInt("controlType", -1);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof NodeStatusInfo) {
			NodeStatusInfo other = (NodeStatusInfo) o;
			// meal and gas are not compared, so two nodes that differ only in those flags are
			// equal.
			if (this.type == other.type && this.pointId == other.pointId
					&& this.controlType == other.controlType
					&& String.valueOf(this.direction).equals(String.valueOf(other.direction)))
				return true;
		}
		return false;
	}
}

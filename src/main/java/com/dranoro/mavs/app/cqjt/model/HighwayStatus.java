/*
 * Holds one section's id and five event counts, read from a JSON object.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;

import org.json.JSONObject;

/**
 * 干线状态
 */
public class HighwayStatus implements EntityMapping{

	public int sectionId = 0;

	public int accCount = 0;

	public int conCount = 0;

	public int inciCount = 0;

	public int disaCount = 0;

	public int otherCount = 0;

	@Override
	public void mappingFrom(JSONObject jsonObject) throws Exception {
		// optInt returns 0 for a missing or non-numeric key, so an absent count reads as zero,
		// exactly like a real zero.
		sectionId = jsonObject.optInt("sectionId");
		accCount = jsonObject.optInt("accCount");
		conCount = jsonObject.optInt("conCount");
		inciCount = jsonObject.optInt("inciCount");
		disaCount = jsonObject.optInt("disaCount");
		otherCount = jsonObject.optInt("otherCount");
	}

}

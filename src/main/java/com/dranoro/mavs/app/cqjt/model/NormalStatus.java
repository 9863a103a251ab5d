/*
 * Per-section counts read from JSON; mappingFrom sets each field with optInt, so a missing key
 * becomes 0, the same as the field defaults.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;

import org.json.JSONObject;

public class NormalStatus implements EntityMapping {
	public int sectionId = 0;
	public int accCount = 0;
	public int conCount = 0;
	public int inciCount = 0;
	public int disaCount = 0;
	public int otherCount = 0;

	@Override
	public void mappingFrom(JSONObject s) throws Exception {
		this.sectionId = s.optInt("sectionId");
		this.accCount = s.optInt("accCount");
		this.conCount = s.optInt("conCount");
		this.inciCount = s.optInt("inciCount");
		this.disaCount = s.optInt("disaCount");
		this.otherCount = s.optInt("otherCount");
	}

}

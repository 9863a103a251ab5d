/*
 * Details of one rest point read from JSON by mappingFrom. Text fields come from optString, which
 * gives an empty string for a missing key, and the three parking counts come from optInt, which
 * gives 0.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;

import org.json.JSONObject;

public class RestPointDetail implements EntityMapping {
	public String type;
	public String direction;
	public String name;
	public String address;
	public int smallParking;
	public int largeParking;
	public int hugeParking;
	public String service;
	public String memo;

	@Override
	public void mappingFrom(JSONObject jsonObj) throws Exception {
		this.type = jsonObj.optString("type");
		this.direction = jsonObj.optString("direction");
		this.name = jsonObj.optString("name");
		this.address = jsonObj.optString("address");
		this.smallParking = jsonObj.optInt("smallParking");
		this.largeParking = jsonObj.optInt("largeParking");
		this.hugeParking = jsonObj.optInt("hugeParking");
		this.service = jsonObj.optString("service");
		this.memo = jsonObj.optString("memo");

	}
}

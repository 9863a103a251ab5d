/*
 * User account and binding details, filled from a JSON object by mappingFrom and copied by clone.
 * Most string fields are trimmed on mapping, and hasTelephone checks for a non-blank phone number.
 */
package com.dranoro.mavs.app.cqjt.user;

import android.util.Log;

import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;

import org.json.JSONObject;

public class UserInfo implements EntityMapping {

	String name;
	String carno;
	String etccardno;
	String idcardno;
	String account;
	String telephone;
	String email;
	String publisherType;

	public String getPublisherType() {
		return publisherType;
	}

	public void setPublisherType(String publisherType) {
		this.publisherType = publisherType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCarno() {
		return carno;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public String getEtccardno() {
		return etccardno;
	}

	public void setEtccardno(String etccardno) {
		this.etccardno = etccardno;
	}

	public String getIdcardno() {
		return idcardno;
	}

	public void setIdcardno(String idcardno) {
		this.idcardno = idcardno;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean hasTelephone() {
		// Whitespace-only numbers count as absent: "  " gives false.
		return telephone != null && telephone.trim().length() > 0;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Builds a new instance field by field instead of calling super.clone, so no
		// CloneNotSupportedException is raised here. It copies the seven account and binding
		// strings.
		UserInfo rc = new UserInfo();

		rc.account = this.account;
		rc.telephone = this.telephone;
		rc.email = this.email;
		rc.name = this.name;
		rc.carno = this.carno;
		rc.etccardno = this.etccardno;
		rc.idcardno = this.idcardno;

		return rc;
	}

	@Override
	public void mappingFrom(JSONObject json) throws Exception {
		Log.e("getuserinfo-------------", json.toString());
		// 获取用户账号信息
		this.setAccount(normalizeValue(json.optString("account")));
		// org.json optString returns an empty string for a missing key, so absent fields end up as
		// "" rather than null.
		this.setTelephone(normalizeValue(json.optString("telephone")));
		this.setEmail(normalizeValue(json.optString("email")));
		this.setName(normalizeValue(json.optString("nickName")));
		// 获得账号绑定信息
		this.setCarno(normalizeValue(json.optString("carNo")));
		this.setEtccardno(normalizeValue(json.optString("etcCardNo")));
		this.setIdcardno(normalizeValue(json.optString("idCardNo")));		
		// publisherType is stored as given, without the trimming applied to the other fields.
		this.setPublisherType(json.optString("publisherType"));
	}

	/**
	 * Trims surrounding whitespace and passes null through unchanged.
	 */
	public static String normalizeValue(String v) {
		return v != null ? v.trim() : v;
	}

	/**
	 * Behaves the same as normalizeValue: it trims, returns null for null, and leaves an empty
	 * string as "".
	 */
	public static String replaceEmptyToNull(String v) {
		return v != null ? v.trim() : v;
	}
}

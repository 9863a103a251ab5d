/*
 * Case record with a Long id, a separate string myid, a call time, caller and handling details,
 * and nine attachment slots, each paired with a _type and a _verify string. The id is what the
 * _Service96096Case base sees through getPrimaryKey and setPrimaryKey, while myid is ordinary
 * data. copyProperty copies every field except state_ from another instance, and otherwise state_
 * changes only through its setter. No field is checked or parsed.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._Service96096Case;

import java.util.Date;

public class Service96096Case extends _Service96096Case {

	/**
	 * String identifier kept apart from the Long id; the primary-key hooks never read it.
	 */
	private String myid;
	/**
	 * callTime is the only Date field; the constructors and copyProperty store the reference
	 * without copying it.
	 */
	private Date callTime;
	private String ownerName;
	private String mainPhone;
	private String callReason;
	private String content;
	private String dealResult;
	private String acceptUnit;
	private String dealContent;
	private String pfz;
	private String plnr;
	private String blnr;
	private String blsj;
	/**
	 * att1 to att9 form nine slots. attN, attN_type and attN_verify are each set in the big
	 * constructor and in copyProperty, so adding a slot means updating the fields, both of those
	 * methods and the accessors.
	 */
	private String att1;
	private String att2;
	private String att3;
	private String att4;
	private String att5;
	private String att6;
	private String att7;
	private String att8;
	private String att9;
	/**
	 * opts sits between att9 and att1_type in the big constructor's parameter list, not with the
	 * other case fields.
	 */
	private String opts;
	private String att1_type;
	private String att2_type;
	private String att3_type;
	private String att4_type;
	private String att5_type;
	private String att6_type;
	private String att7_type;
	private String att8_type;
	private String att9_type;
	/**
	 * Verify strings for the nine slots; nothing here reads them, they are only stored and copied.
	 */
	private String att1_verify;
	private String att2_verify;
	private String att3_verify;
	private String att4_verify;
	private String att5_verify;
	private String att6_verify;
	private String att7_verify;
	private String att8_verify;
	private String att9_verify;

	/**
	 * state_ starts at 0, is not a constructor parameter and is skipped by copyProperty, so a
	 * copied case keeps its own state_ value.
	 */
	private int state_ = 0;

	/**
	 * Primary key returned by getPrimaryKey; null until set.
	 */
	private Long id;

	/**
	 * Takes every field except state_ by position, with id first and myid second. Almost all
	 * parameters are Strings, so a swapped argument still compiles; match the order att1..att9,
	 * opts, att1_type..att9_type, att1_verify..att9_verify exactly.
	 */
	public Service96096Case(Long id, String myid, Date callTime,
			String ownerName, String mainPhone, String callReason,
			String content, String dealResult, String acceptUnit,
			String dealContent, String pfz, String plnr, String blnr,
			String blsj, String att1, String att2, String att3, String att4,
			String att5, String att6, String att7, String att8, String att9,
			String opts, String att1_type, String att2_type, String att3_type,
			String att4_type, String att5_type, String att6_type,
			String att7_type, String att8_type, String att9_type,
			String att1_verify, String att2_verify, String att3_verify,
			String att4_verify, String att5_verify, String att6_verify,
			String att7_verify, String att8_verify, String att9_verify) {
		this.id = id;
		this.myid = myid;
		this.callTime = callTime;
		this.ownerName = ownerName;
		this.mainPhone = mainPhone;
		this.callReason = callReason;
		this.content = content;
		this.dealResult = dealResult;
		this.acceptUnit = acceptUnit;
		this.dealContent = dealContent;
		this.pfz = pfz;
		this.plnr = plnr;
		this.blnr = blnr;
		this.blsj = blsj;
		this.att1 = att1;
		this.att2 = att2;
		this.att3 = att3;
		this.att4 = att4;
		this.att5 = att5;
		this.att6 = att6;
		this.att7 = att7;
		this.att8 = att8;
		this.att9 = att9;
		this.opts = opts;
		this.att1_type = att1_type;
		this.att2_type = att2_type;
		this.att3_type = att3_type;
		this.att4_type = att4_type;
		this.att5_type = att5_type;
		this.att6_type = att6_type;
		this.att7_type = att7_type;
		this.att8_type = att8_type;
		this.att9_type = att9_type;
		this.att1_verify = att1_verify;
		this.att2_verify = att2_verify;
		this.att3_verify = att3_verify;
		this.att4_verify = att4_verify;
		this.att5_verify = att5_verify;
		this.att6_verify = att6_verify;
		this.att7_verify = att7_verify;
		this.att8_verify = att8_verify;
		this.att9_verify = att9_verify;
	}

	/**
	 * Accessors do plain field reads and writes with no checks or copies; the slot accessors are
	 * not in numeric order, so search by name.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMyid() {
		return myid;
	}

	public void setMyid(String myid) {
		this.myid = myid;
	}

	public Date getCallTime() {
		return callTime;
	}

	public void setCallTime(Date callTime) {
		this.callTime = callTime;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getMainPhone() {
		return mainPhone;
	}

	public void setMainPhone(String mainPhone) {
		this.mainPhone = mainPhone;
	}

	public String getCallReason() {
		return callReason;
	}

	public void setCallReason(String callReason) {
		this.callReason = callReason;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDealResult() {
		return dealResult;
	}

	public void setDealResult(String dealResult) {
		this.dealResult = dealResult;
	}

	public String getAcceptUnit() {
		return acceptUnit;
	}

	public void setAcceptUnit(String acceptUnit) {
		this.acceptUnit = acceptUnit;
	}

	public String getDealContent() {
		return dealContent;
	}

	public void setDealContent(String dealContent) {
		this.dealContent = dealContent;
	}

	public String getPfz() {
		return pfz;
	}

	public void setPfz(String pfz) {
		this.pfz = pfz;
	}

	public String getPlnr() {
		return plnr;
	}

	public void setPlnr(String plnr) {
		this.plnr = plnr;
	}

	public String getBlnr() {
		return blnr;
	}

	public void setBlnr(String blnr) {
		this.blnr = blnr;
	}

	public String getBlsj() {
		return blsj;
	}

	public void setBlsj(String blsj) {
		this.blsj = blsj;
	}

	public String getAtt1() {
		return att1;
	}

	public void setAtt1(String att1) {
		this.att1 = att1;
	}

	public String getAtt2() {
		return att2;
	}

	public void setAtt2(String att2) {
		this.att2 = att2;
	}

	public String getAtt3() {
		return att3;
	}

	public void setAtt3(String att3) {
		this.att3 = att3;
	}

	public String getOpts() {
		return opts;
	}

	public void setOpts(String opts) {
		this.opts = opts;
	}

	public String getAtt1_type() {
		return att1_type;
	}

	public void setAtt1_type(String att1_type) {
		this.att1_type = att1_type;
	}

	public String getAtt2_type() {
		return att2_type;
	}

	public void setAtt2_type(String att2_type) {
		this.att2_type = att2_type;
	}

	public String getAtt3_type() {
		return att3_type;
	}

	public void setAtt3_type(String att3_type) {
		this.att3_type = att3_type;
	}

	public String getAtt1_verify() {
		return att1_verify;
	}

	public void setAtt1_verify(String att1_verify) {
		this.att1_verify = att1_verify;
	}

	public String getAtt2_verify() {
		return att2_verify;
	}

	public void setAtt2_verify(String att2_verify) {
		this.att2_verify = att2_verify;
	}

	public String getAtt3_verify() {
		return att3_verify;
	}

	public void setAtt3_verify(String att3_verify) {
		this.att3_verify = att3_verify;
	}

	/**
	 * Accessors for slots 4 to 9 follow those for slots 1 to 3 and opts, in the same value, type,
	 * verify grouping.
	 */
	public String getAtt4() {
		return att4;
	}

	public void setAtt4(String att4) {
		this.att4 = att4;
	}

	public String getAtt5() {
		return att5;
	}

	public void setAtt5(String att5) {
		this.att5 = att5;
	}

	public String getAtt6() {
		return att6;
	}

	public void setAtt6(String att6) {
		this.att6 = att6;
	}

	public String getAtt7() {
		return att7;
	}

	public void setAtt7(String att7) {
		this.att7 = att7;
	}

	public String getAtt8() {
		return att8;
	}

	public void setAtt8(String att8) {
		this.att8 = att8;
	}

	public String getAtt9() {
		return att9;
	}

	public void setAtt9(String att9) {
		this.att9 = att9;
	}

	public String getAtt4_type() {
		return att4_type;
	}

	public void setAtt4_type(String att4_type) {
		this.att4_type = att4_type;
	}

	public String getAtt5_type() {
		return att5_type;
	}

	public void setAtt5_type(String att5_type) {
		this.att5_type = att5_type;
	}

	public String getAtt6_type() {
		return att6_type;
	}

	public void setAtt6_type(String att6_type) {
		this.att6_type = att6_type;
	}

	public String getAtt7_type() {
		return att7_type;
	}

	public void setAtt7_type(String att7_type) {
		this.att7_type = att7_type;
	}

	public String getAtt8_type() {
		return att8_type;
	}

	public void setAtt8_type(String att8_type) {
		this.att8_type = att8_type;
	}

	public String getAtt9_type() {
		return att9_type;
	}

	public void setAtt9_type(String att9_type) {
		this.att9_type = att9_type;
	}

	public String getAtt4_verify() {
		return att4_verify;
	}

	public void setAtt4_verify(String att4_verify) {
		this.att4_verify = att4_verify;
	}

	public String getAtt5_verify() {
		return att5_verify;
	}

	public void setAtt5_verify(String att5_verify) {
		this.att5_verify = att5_verify;
	}

	public String getAtt6_verify() {
		return att6_verify;
	}

	public void setAtt6_verify(String att6_verify) {
		this.att6_verify = att6_verify;
	}

	public String getAtt7_verify() {
		return att7_verify;
	}

	public void setAtt7_verify(String att7_verify) {
		this.att7_verify = att7_verify;
	}

	public String getAtt8_verify() {
		return att8_verify;
	}

	public void setAtt8_verify(String att8_verify) {
		this.att8_verify = att8_verify;
	}

	public String getAtt9_verify() {
		return att9_verify;
	}

	public void setAtt9_verify(String att9_verify) {
		this.att9_verify = att9_verify;
	}


	/**
	 * Leaves every field null and state_ at 0.
	 */
	public Service96096Case() {
	}

	/**
	 * Sets only the key, for callers that need nothing else.
	 */
	public Service96096Case(Long id) {
		this.id = id;
	}

	/**
	 * state_ holds any int; nothing here limits its range.
	 */
	public int getState_() {
		return state_;
	}

	public void setState_(int state_) {
		this.state_ = state_;
	}

	/**
	 * Exposes id, not myid, as the key, so a case with only myid set has a null primary key.
	 */
	@Override
	public Object getPrimaryKey() {
		return this.getId();
	}

	@Override
	public void setPrimaryKey(Object value) {
		// A null value clears id; a non-Long value such as an Integer 5 throws ClassCastException
		// instead of widening.
		this.setId((Long) value);
	}

	/**
	 * Field-by-field copy from another Service96096Case that also overwrites this instance's id;
	 * String and Date references are shared, not cloned. A null or other-type argument throws
	 * before any field changes, because the cast and the first field read come before any
	 * assignment.
	 */
	public void copyProperty(Object object) {
		Service96096Case tar = (Service96096Case) object;

		// id is copied first, so after the call both objects report the same primary key.
		this.id = tar.id;
		this.myid = tar.myid;
		this.callTime = tar.callTime;
		this.ownerName = tar.ownerName;
		this.mainPhone = tar.mainPhone;
		this.callReason = tar.callReason;
		this.content = tar.content;
		this.dealResult = tar.dealResult;
		this.acceptUnit = tar.acceptUnit;
		this.dealContent = tar.dealContent;
		this.pfz = tar.pfz;
		this.plnr = tar.plnr;
		this.blnr = tar.blnr;
		this.blsj = tar.blsj;
		this.att1 = tar.att1;
		this.att2 = tar.att2;
		this.att3 = tar.att3;
		this.att4 = tar.att4;
		this.att5 = tar.att5;
		this.att6 = tar.att6;
		this.att7 = tar.att7;
		this.att8 = tar.att8;
		this.att9 = tar.att9;
		this.opts = tar.opts;
		this.att1_type = tar.att1_type;
		this.att2_type = tar.att2_type;
		this.att3_type = tar.att3_type;
		this.att4_type = tar.att4_type;
		this.att5_type = tar.att5_type;
		this.att6_type = tar.att6_type;
		this.att7_type = tar.att7_type;
		this.att8_type = tar.att8_type;
		this.att9_type = tar.att9_type;
		this.att1_verify = tar.att1_verify;
		this.att2_verify = tar.att2_verify;
		this.att3_verify = tar.att3_verify;
		this.att4_verify = tar.att4_verify;
		this.att5_verify = tar.att5_verify;
		this.att6_verify = tar.att6_verify;
		this.att7_verify = tar.att7_verify;
		this.att8_verify = tar.att8_verify;
		this.att9_verify = tar.att9_verify;
	}

}

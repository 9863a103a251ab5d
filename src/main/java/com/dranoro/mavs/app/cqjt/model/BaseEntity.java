/*
 * A serializable base class holding a record's id, its company and office owners (code and id),
 * who created and last updated it and when, and a deletion flag. Each field is read and written
 * through a plain getter and setter with no checks.
 */
package com.dranoro.mavs.app.cqjt.model;

import java.io.Serializable;
import java.util.Date;

public class BaseEntity implements Serializable {
	/**
	 * A fixed value keeps serialized instances readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 8747580014017914969L;
	private String companyCode;

	/**
	 * Unset long fields read as 0, and unset strings and dates read as null, so 0 cannot be told
	 * apart from an id that was never set.
	 */
	private long companyId;

	private long createBy;

	private Date createDate;
	private String delFlag;

	private long id;
	private String officeCode;

	private long officeId;

	private long updateBy;

	private Date updateDate;

	public BaseEntity() {
		super();
	}

	public String getCompanyCode() {
		return this.companyCode;
	}

	public long getCompanyId() {
		return this.companyId;
	}

	public long getCreateBy() {
		return this.createBy;
	}

	public Date getCreateDate() {
		return this.createDate;
	}

	public String getDelFlag() {
		return this.delFlag;
	}

	public long getId() {
		return this.id;
	}

	public String getOfficeCode() {
		return this.officeCode;
	}

	public long getOfficeId() {
		return this.officeId;
	}

	public long getUpdateBy() {
		return this.updateBy;
	}

	/**
	 * Dates are returned and stored by reference, so changing the returned object changes the
	 * entity.
	 */
	public Date getUpdateDate() {
		return this.updateDate;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}

	public void setCreateBy(long createBy) {
		this.createBy = createBy;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOfficeCode(String officeCode) {
		this.officeCode = officeCode;
	}

	public void setOfficeId(long officeId) {
		this.officeId = officeId;
	}

	public void setUpdateBy(long updateBy) {
		this.updateBy = updateBy;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
}

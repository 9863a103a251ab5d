/*
 * An entity whose fields are all null after the no-argument constructor; the DAO fills it through
 * the full constructor or the setters when reading rows.
 */
package com.dranoro.mavs.app.cqjt.model;

/**
 * Stored version of a server API (row of API_VERSION), compared with the server to decide on a refresh.
 */
public class ApiVersion {

	/**
	 * Null until the row is inserted; the DAO then sets it from the row id.
	 */
	private Long id;
	private String apiCode;
	private String version;

	public ApiVersion() {
	}

	public ApiVersion(Long id, String apiCode, String version) {
		this.id = id;
		this.apiCode = apiCode;
		this.version = version;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getApiCode() {
		return apiCode;
	}

	public void setApiCode(String apiCode) {
		this.apiCode = apiCode;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}

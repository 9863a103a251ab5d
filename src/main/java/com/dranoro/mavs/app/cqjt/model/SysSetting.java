/*
 * Holds device setting fields as private members with no accessors or constructor, so other code
 * cannot read or set them.
 */
package com.dranoro.mavs.app.cqjt.model;

import java.util.Date;

public class SysSetting {
	private static final long serialVersionUID = 1L;
	private String settingId;
	private String settingKey;
	private String settingValue;
	private String settingType;
	private Date createDt;
	private String deviceId;
	private Date lastUpdateDt;

	
}

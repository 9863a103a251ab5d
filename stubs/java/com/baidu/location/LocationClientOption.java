// Stand-in for the Baidu Location SDK v3 for Android (not served on Maven Central): com.baidu.location.LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
	private String coorType;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public String getCoorType() {
		return coorType;
	}

	/**
	 * These setters drop their values; only coorType is kept, and start() reads no option.
	 */
	public void setOpenGps(boolean openGps) {
	}

	public void setServiceName(String name) {
	}

	public void setPoiExtraInfo(boolean extraInfo) {
	}

	public void setAddrType(String addrType) {
	}

	public void setPriority(int priority) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void disableCache(boolean disable) {
	}
}

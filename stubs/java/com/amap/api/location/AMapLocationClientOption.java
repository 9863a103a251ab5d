// Stand-in for the AMap (Gaode) Android location SDK 5.x (its jar needs Android native libraries and AMap servers): com.amap.api.location.AMapLocationClientOption.
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Hight_Accuracy
	}

	/**
	 * Ignores mode, unlike AMap's setter.
	 */
	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		return this;
	}
}

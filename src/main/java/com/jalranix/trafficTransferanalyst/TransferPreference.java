package com.jalranix.trafficTransferanalyst;

/**
 * 换乘偏好
 *
 */

public enum TransferPreference {
	/**
	 * 地铁列车优先
	 */
	SUBWAY,
	/**
	 * 公交车优先
	 */
	BUS,
	/**
	 * 排除地铁
	 */
	NO_SUBWAY,
	/**
	 * 无偏好
	 */
	NONE
	

}

package com.jalranix.trafficTransferanalyst;

/**
 * 交通换乘分析换乘策略
 */

public enum TransferTactic {
	/**
	 * 最小消耗时间
	 */
	LESS_TIME,
	/**
	 * 最少步行距离
	 */
	LESS_WALK,
	/**
	 * 最少换乘次数
	 */
	LESS_TRANSFER,
	/**
	 * 最短距离
	 */
	MIN_DISTANCE
	
}

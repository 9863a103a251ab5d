package com.dranoro.mavs.app.cqjt.model;

import java.io.Serializable;

/**
 * not a database entity
 * 轻轨换乘方案
 */
public class LightrailSchemeLine implements Serializable {

	/**
	 * Fixed serial version so serialized schemes stay readable across builds.
	 */
	private static final long serialVersionUID = 2310640779687082783L;
	public int count;//序号 1，2，3，4，5.......
	public Long routeId;//换乘路线id
	public Long beStationId;//起始换乘站id
	public Long enStationId;//结束换乘站id
	
}

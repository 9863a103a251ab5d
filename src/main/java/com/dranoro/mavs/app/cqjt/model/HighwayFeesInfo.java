/*
 * Groups five public string fields describing a highway fee, with no parsing or checks.
 */
package com.dranoro.mavs.app.cqjt.model;

public class HighwayFeesInfo {
	public String models;
	public String nonAnnuity;
	public String annuity;
	public String routeLength;
	public String routedtail;
}

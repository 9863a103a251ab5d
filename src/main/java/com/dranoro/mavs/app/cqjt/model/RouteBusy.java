/*
 * Public-field holder pairing a route name with an hour and a count, all strings.
 */
package com.dranoro.mavs.app.cqjt.model;

public class RouteBusy {

	public String routeName;
	public String hour;
	public String count;

}

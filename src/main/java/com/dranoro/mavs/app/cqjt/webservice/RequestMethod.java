/*
 * Lists the two HTTP request methods, GET and POST.
 */
package com.dranoro.mavs.app.cqjt.webservice;

public enum RequestMethod {
	GET, POST
}

/*
 * Serializable holder with two int counters, a nullable Double price and a list of
 * LightrailSchemeLine entries; it has no behavior.
 */
package com.dranoro.mavs.app.cqjt.model;

import java.io.Serializable;
import java.util.List;

public class LightrailScheme implements Serializable {
	private static final long serialVersionUID = 2310640779687082782L;

	public int exchange;

	public Double price;

	public int count;

	public List<LightrailSchemeLine> schemeLineList;
}

/*
 * Contract for the data TrafficControlEventDialog displays; getPointId and getDirectionWayText are
 * given one element of getList.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import java.util.List;

/**
 * What TrafficControlEventDialog shows: one page per list entry, with the trunk, the start and end
 * node names, and per entry its point id and direction text.
 */
interface ITrafficControlEventData {
	List<Object> getList();

	int getListSize();

	String getTrunk();

	String getStartEndNodeName();

	int getPointId(Object parameter);

	String getDirectionWayText(Object parameter);
}

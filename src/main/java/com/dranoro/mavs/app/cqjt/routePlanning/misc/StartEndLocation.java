/*
 * Holds a start and an end MapPointInfo, set through the constructor or the setters.
 */
package com.dranoro.mavs.app.cqjt.routePlanning.misc;

import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

public class StartEndLocation {

	public StartEndLocation() {
	}

	public StartEndLocation(MapPointInfo start, MapPointInfo end) {
		this.start = start;
		this.end = end;
	}

	MapPointInfo start, end;

	public MapPointInfo getStart() {
		return start;
	}

	public void setStart(MapPointInfo start) {
		this.start = start;
	}

	public MapPointInfo getEnd() {
		return end;
	}

	public void setEnd(MapPointInfo end) {
		this.end = end;
	}

	/**
	 * Two instances are equal only when both have a non-null start and end and each pair of ends
	 * is equal; an instance with a null end equals no other instance.
	 */
	@Override
	public boolean equals(Object o) {
		StartEndLocation p = (StartEndLocation) o;

		return p.getStart() != null && p.getEnd() != null
				&& getStart() != null && getEnd() != null
				&& getStart().equals(p.getStart())
				&& getEnd().equals(p.getEnd());
	}

}

/*
 * Pairs a station with the extra state the station picker's list needs: whether the row came from
 * the history, and the text of its section header.
 */
package com.dranoro.mavs.app.cqjt.train;

import com.dranoro.mavs.app.cqjt.model.TrainStation;

class TrainStationWrapper{
	TrainStation station;
	boolean history;
	boolean focus;
	String sectionText; // first char or special flag.
	
	public TrainStationWrapper(TrainStation station){
		this.station = station;		
	}

	public TrainStation getTrainStation() {
		return station;
	}
	public boolean isHistory() {
		return history;
	}
	public void setHistory(boolean history) {
		this.history = history;
	}
	public boolean isFocus() {
		// A positive focus value means focus; a null value throws when it is unboxed.
		return station.getFocus().intValue() > 0;
	}
	public String getSectionText() {
		return sectionText;
	}
	public void setSectionText(String text) {
		this.sectionText = text;
	}

}

/*
 * Plain holder that pairs a Feature with its Stop list and keeps a second Feature and Stop list in
 * the pair fields; no logic links the two pairs.
 */
package com.jalranix.trafficTransferanalyst;

import com.jalranix.util.Feature;

import java.util.List;

public class LineStop {
	private Feature feature;
	private List<Stop> Stops;
	private List<Stop> pairStops;
	private Feature pairFeature;
	/**
	 * Setters keep the caller's list reference rather than a copy.
	 */
	public void setPairStops(List<Stop> stops){
		pairStops=stops;
	}
	public List<Stop> getPairStops(){
		return pairStops;
	}
	public List<Stop> getStops() {
		return Stops;
	}
	public void setStops(List<Stop> stops) {
		Stops = stops;
	}
	public Feature getPairFeature() {
		return pairFeature;
	}
	public void setPairFeature(Feature pairFeature) {
		this.pairFeature = pairFeature;
	}
	public Feature getFeature() {
		return feature;
	}
	public void setFeature(Feature comeFeature) {
		this.feature = comeFeature;
	}
}

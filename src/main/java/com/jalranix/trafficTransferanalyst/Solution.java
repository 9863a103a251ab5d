/*
 * Holds a default Guide and a list of LinesItems groups, set and read through plain accessors with
 * no checks or copying.
 */
package com.jalranix.trafficTransferanalyst;

import java.util.List;

public class Solution {
	private Guide defaultGuide;
	private List<LinesItems> solutionItems;
	public Guide getDefaultGuide() {
		return defaultGuide;
	}
	public void setDefaultGuide(Guide defaultGuide) {
		this.defaultGuide = defaultGuide;
	}
	public List<LinesItems> getSolutionItems() {
		return solutionItems;
	}
	public void setSolutionItems(List<LinesItems> solutionItems2) {
		this.solutionItems = solutionItems2;
	}
	

}

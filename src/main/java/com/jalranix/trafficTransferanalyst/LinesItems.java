/*
 * Wraps a list of LinesItem values; the accessors store and return the same reference.
 */
package com.jalranix.trafficTransferanalyst;

import java.util.List;

public class LinesItems {
private List<LinesItem> LinesItems;

	public List<LinesItem> getLineItems() {
		return LinesItems;
	}

	public void setLineItems(List<LinesItem> linesItems) {
		LinesItems = linesItems;
	}
	
}

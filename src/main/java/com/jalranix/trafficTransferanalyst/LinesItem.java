package com.jalranix.trafficTransferanalyst;

import java.util.List;

/**
 * One candidate of a solution item: the lines to ride, one after another, and its transfer count.
 */
public class LinesItem {

	private List<LineItem> lineItems;
	private int transferCount;

	public List<LineItem> getLineItems() {
		return lineItems;
	}
	public void setLineItems(List<LineItem> lineItems) {
		this.lineItems = lineItems;
	}
	public void setTransferCount(int transferCount) {
		this.transferCount = transferCount;
	}
}

/*
 * Lists the taxi actions a user can choose, each paired with the string resource for its label.
 */
package com.dranoro.mavs.app.cqjt.taxi.misc;

import com.dranoro.mavs.app.cqjt.R;

public enum TaxiAction {
	Cancel(R.string.Taxi_Cancel), StartPoint(R.string.Taxi_StartPoint), EndPoint(
			R.string.Taxi_EndPoint);

	int textId;

	TaxiAction(int textId) {
		this.textId = textId;
	}

	public int getTextId() {
		return textId;
	}

}

/*
 * Reads an order's current state in the background and, on completion, hands the state and taxi
 * details to a listener. Local orders with no online order come back with an empty state and a
 * fresh TaxiInfo. In emulation mode the state is the emulated one held in TaxiActivity; otherwise
 * it comes from the web service.
 */
package com.dranoro.mavs.app.cqjt.taxi.misc;

import com.dranoro.mavs.app.cqjt.model.TaxiInfo;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.taxi.TaxiActivity;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

class UpdateTaxiOrderStateTask extends
		SimpleAsyncTask<Void, Object[]> {

	public interface IUpdateTaxiOrderStateTask {
		public void onUpdateTaxiOrderStateTaskResult(TaxiRecord r,
				String orderId, String newState, TaxiInfo newTaxiInfo);
	}

	TaxiRecord record;
	IUpdateTaxiOrderStateTask listener;

	public UpdateTaxiOrderStateTask(TaxiRecord r,
			IUpdateTaxiOrderStateTask listener) {
		super();

		showProgressDialog = false;

		this.record = r;
		this.listener = listener;
	}

	@Override
	protected Object[] doTaskInBackground(Object... params) {
		String state = "";
		// This same object is passed to the web service call and returned with the state, so any
		// details the call puts in it reach the listener.
		TaxiInfo returnTaxiInfo = new TaxiInfo();

		if (record.isOnlineOrder()) {
			String orderId = record.getOrderId();

			if (TaxiActivity.DEBUG_PLACING_ORDER_EMULATION) {
				state = TaxiActivity.DEBUG_EMULATED_STATE;
			} else {
				state = WebService2.getInstance().getTaxiOrderState(orderId,
						returnTaxiInfo);
			}
		}

		// Packed as a pair: index 0 is the state string and index 1 is the TaxiInfo, and
		// onTaskPostExecute unpacks them by position.
		return new Object[] { state, returnTaxiInfo };
	}

	@Override
	protected void onTaskPostExecute(Object[] result) {
		String state = (String) result[0];
		TaxiInfo returnTaxiInfo = (TaxiInfo) result[1];

		// With no listener the result is dropped; the order id is read from the record again here
		// rather than carried over from the background step.
		if (listener != null) {
			listener.onUpdateTaxiOrderStateTaskResult(record,
					record.getOrderId(), state, returnTaxiInfo);
		}
	}

}

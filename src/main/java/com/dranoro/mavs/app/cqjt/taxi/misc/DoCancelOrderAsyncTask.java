/*
 * Cancels a taxi order off the UI thread and reports the outcome to the record manager. In
 * emulation mode, and for local orders with no online order, it succeeds without any network call.
 * Otherwise the web service is asked to cancel by order id.
 */
package com.dranoro.mavs.app.cqjt.taxi.misc;

import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.taxi.TaxiActivity;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

class DoCancelOrderAsyncTask extends SimpleAsyncTask<Void, Boolean> {

	TaxiRecordManager manager;
	TaxiRecord record;

	public DoCancelOrderAsyncTask(TaxiRecordManager manager, TaxiRecord r) {
		super();

		showProgressDialog = false;

		this.manager = manager;
		this.record = r;
	}

	@Override
	protected Boolean doTaskInBackground(Object... params) {
		boolean succeed = false;
		if (TaxiActivity.DEBUG_PLACING_ORDER_EMULATION) {
			succeed = true;
		} else {
			if (record.isOnlineOrder()) {
				String orderId = record.getOrderId();

				succeed = WebService2.getInstance().doCancelTaxiOrder(orderId);
			} else {
				// 本地订单
				succeed = true;
			}
		}
		return succeed;
	}

	@Override
	protected void onTaskPostExecute(Boolean succeed) {

		// The same record object is passed back so the manager can compare it by identity with its
		// current record.
		manager.onCancelOrderResult(this.record, succeed);
	}

}

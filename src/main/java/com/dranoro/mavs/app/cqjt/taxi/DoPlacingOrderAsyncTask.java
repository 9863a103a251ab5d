/*
 * Places a taxi order off the UI thread. The background step takes a client-side order id and a
 * TaxiRecord. It either fills the record with an emulated order id and state, or passes both to
 * WebService2. It then hands the same record to the host fragment's onPlacingOrderResult.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.taxi.misc.TaxiOrderStatus;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.debug.Debug;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用来真正调用WebService招车方法
 */
class DoPlacingOrderAsyncTask extends SimpleAsyncTask<TaxiOrderFormFragment, TaxiRecord> {

	@Override
	protected TaxiRecord doTaskInBackground(Object... params) {
		// 客户端订单ID
		long clientSideOrderId = (Long) params[0];
		// params[0] must be a Long and params[1] a TaxiRecord, otherwise the casts throw
		// ClassCastException.
		TaxiRecord record = (TaxiRecord) params[1];
		String orderId = null;
		if (TaxiActivity.DEBUG_PLACING_ORDER_EMULATION) {
			orderId = "EMULATED_"
					+ new SimpleDateFormat("HHmmss_SSS").format(new Date());
			TaxiActivity.DEBUG_EMULATED_STATE = TaxiOrderStatus.S1
					.getStatusCode();
			record.setOrderId(orderId);
			record.setOrderState(TaxiActivity.DEBUG_EMULATED_STATE);
		} else {
			orderId = WebService2.getInstance().doPlacingTaxiOrder(
					clientSideOrderId, record);
		}
		// Only the record passed in is returned; orderId is just logged.
		Debug.d("Taxi OrderId : " + orderId);
		return record;
	}

	@Override
	protected void onTaskPostExecute(TaxiRecord result) {
		// 把下单结果告诉任务发起者
		getHost().onPlacingOrderResult(result);
	}
}

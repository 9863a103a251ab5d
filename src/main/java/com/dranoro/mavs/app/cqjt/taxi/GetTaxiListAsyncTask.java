/*
 * Looks up taxis around a MapPoint through WebService2 with no progress dialog. It gives the list
 * to the host TaxiPlacingOrderFragment's onGetTaxiListResult.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.model.TaxiInfo;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

/**
 * 用来真正执行WEBSERVICE方法的ASYNCTASK
 */
class GetTaxiListAsyncTask extends
		SimpleAsyncTask<TaxiPlacingOrderFragment, List<TaxiInfo>> {

	public GetTaxiListAsyncTask() {
		// 此时不需要显示进度框
		setShowProgressDialog(false);
	}

	@Override
	protected List<TaxiInfo> doTaskInBackground(Object... params) {
		MapPoint point = (MapPoint) params[0];
		// The search radius is fixed at 1500 and is passed as the third getTaxiList argument,
		// after latitude and longitude.
		int radius = 1500;
		List<TaxiInfo> list = WebService2.getInstance().getTaxiList(
				point.getLatitude(), point.getLongitude(), radius);
		return list;
	}

	@Override
	protected void onTaskPostExecute(List<TaxiInfo> result) {
		getHost().onGetTaxiListResult(result);
	}
}

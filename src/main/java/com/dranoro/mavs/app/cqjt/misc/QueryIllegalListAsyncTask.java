/*
 * Looks up the list for one plate number through WebService2.getInstance() and passes the result,
 * unchecked and possibly null, to the host fragment's onIllegalListUpdate.
 */
package com.dranoro.mavs.app.cqjt.misc;

import com.dranoro.mavs.app.cqjt.model.IllegalInfo;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

class QueryIllegalListAsyncTask extends
		SimpleAsyncTask<IllegalListFragment, List<IllegalInfo>> {

	public QueryIllegalListAsyncTask() {
	};

	@Override
	protected List<IllegalInfo> doTaskInBackground(Object... params) {

		// params[0] must be the plate string; calling with no arguments or with another type
		// throws here.
		String plate_no = (String) params[0];
		List<IllegalInfo> list = WebService2.getInstance()
				.getIllegalInfoList(plate_no);

		return list;
	}

	@Override
	protected void onTaskPostExecute(List<IllegalInfo> result) {

		((IllegalListFragment) getHost()).onIllegalListUpdate(result);

	}

}

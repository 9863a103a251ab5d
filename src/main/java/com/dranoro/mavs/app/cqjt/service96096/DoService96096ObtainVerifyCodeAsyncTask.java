/*
 * Requests a verification code for the phone number given as the only task parameter. It then
 * tells the host query-by-verify-code dialog fragment whether the request succeeded (return code
 * 0) and passes along the server message.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

class DoService96096ObtainVerifyCodeAsyncTask
		extends
		SimpleAsyncTask<Service96096QueryByVerifyCodeDialogFragment, Response> {

	@Override
	protected Response doTaskInBackground(Object... params) {

		String phone = (String) params[0];

		Response response = WebService2.getInstance().getService96096VerifyCode(
				phone);

		return response;
	}

	@Override
	protected void onTaskPostExecute(Response result) {

		boolean success = result.getCode() == 0;
		getHost().onObtainVerifyCodeResult(success, result.getMessage());
	}
}

/*
 * Fetches a verify code for a phone number off the UI thread through WebService2. It then reports
 * to the host activity whether the response code was 0, along with the response message.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

class DoService96096ObtainVerifyCodeAsyncTask extends SimpleAsyncTask<Service96096QueryByVerifyCodeActivity, Response> {

	@Override
	protected Response doTaskInBackground(Object... params) {
		// The caller must pass the phone number as the first parameter, as a String.
		String phone = (String) params[0];
		Response response = WebService2.getInstance().getService96096VerifyCode(phone);
		return response;
	}

	@Override
	protected void onTaskPostExecute(Response result) {
		boolean success = result.getCode() == 0;
		getHost().onObtainVerifyCodeResult(success, result.getMessage());
	}
}

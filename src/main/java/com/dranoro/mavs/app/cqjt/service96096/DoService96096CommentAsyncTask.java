/*
 * Submits a comment for a service case through WebService2.doService96096Comment, reading six
 * String parameters in the order myid, pfz, plnr, telephone, token, verify code. The outcome goes
 * back to the host feedback dialog fragment through onService96096CommentAsyncTaskResult, as
 * success (return code 0) plus the server message.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

class DoService96096CommentAsyncTask extends
		SimpleAsyncTask<Service96096FeedbackDialogFragment, Response> {

	@Override
	protected Response doTaskInBackground(Object... params) {

		String myid = (String) params[0];
		String pfz = (String) params[1];
		String plnr = (String) params[2];
		String telephone = (String) params[3];
		String token = (String) params[4];
		String verifyCode = (String) params[5];

		Response response = WebService2.getInstance().doService96096Comment(
				myid, pfz, plnr, telephone, token, verifyCode);

		return response;
	}

	@Override
	protected void onTaskPostExecute(Response result) {

		boolean success = result.getCode() == 0;
		getHost().onService96096CommentAsyncTaskResult(success,
				result.getMessage());
	}
}

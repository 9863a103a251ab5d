/*
 * Sends a case's supplementary content, caller credentials and a list of file entries to
 * WebService2.doService96096Upload3 in the background, then reports success and the server message
 * to the host reupload dialog. The six parameters are read by position, so callers must pass case
 * id, content, telephone, token, verify code and file list in exactly that order.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import com.dranoro.mavs.app.cqjt.common.CompoundData3;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

class UploadAsyncTask extends
		SimpleAsyncTask<Service96096ReuploadDialogFragment, Response> {

	@SuppressWarnings("unchecked")
	@Override
	protected Response doTaskInBackground(Object... params) {
		String caseId = (String) params[0];
		String content = (String) params[1];
		String telephone = (String) params[2];
		String token = (String) params[3];
		String verifyCode = (String) params[4];
		List<CompoundData3<Object, Integer, Integer>> fileDataList = (List<CompoundData3<Object, Integer, Integer>>) params[5];

		Response response = WebService2.getInstance().doService96096Upload3(
				caseId, content, telephone, token, verifyCode, fileDataList);
		return response;
	}

	@Override
	protected void onTaskPostExecute(Response result) {
		// A response code of 0 counts as success and any other code as failure; result must not be
		// null here.
		boolean isSuccess = result.getCode() == 0;

		getHost().onUploadAsyncTaskResult(isSuccess, result.getMessage());

	}

}

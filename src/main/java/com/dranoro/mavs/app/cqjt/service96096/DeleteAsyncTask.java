/*
 * Deletes a single attachment of a service case through
 * WebService2.doService96096DeleteAttachment, then reports success (return code 0) and the server
 * message to the IDeleteAsyncTask listener set in the constructor.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

class DeleteAsyncTask extends SimpleAsyncTask<Void, Response> {

	IDeleteAsyncTask callback;

	public DeleteAsyncTask(IDeleteAsyncTask callback) {

		this.callback = callback;
	}

	@Override
	protected Response doTaskInBackground(Object... params) {

		// Parameter order is fixed: case id, attachment id, telephone, token, verify code. A
		// shorter array throws ArrayIndexOutOfBoundsException, and a non-String element throws
		// ClassCastException.
		String caseId = (String) params[0];
		String attachmentId = (String) params[1];
		String telephone = (String) params[2];
		String token = (String) params[3];
		String verifyCode = (String) params[4];

		// 调用Web Service接口
		Response response = WebService2.getInstance().doService96096DeleteAttachment(caseId, attachmentId, telephone, token, verifyCode);

		return response;
	}

	@Override
	protected void onTaskPostExecute(Response result) {
		// 删除结果（返回码0表示成功）
		boolean success = result.getCode() == 0;
		// 获取提示信息
		String message = result.getMessage();

		callback.onDeleteAsyncTaskResult(success, message);
	}

	public interface IDeleteAsyncTask {
		public void onDeleteAsyncTaskResult(boolean success,
				String message);
	}
}

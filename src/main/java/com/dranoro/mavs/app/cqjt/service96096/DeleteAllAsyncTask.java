/*
 * Deletes every attachment of one service case through
 * WebService2.doService96096DeleteAllAttachment in doTaskInBackground. onTaskPostExecute then
 * turns the Response into a success flag (return code 0) and the server message, and hands both to
 * the listener given to the constructor. Callers must pass case id, telephone, token and verify
 * code, in that order, as the four task parameters.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

class DeleteAllAsyncTask extends SimpleAsyncTask<Void, Response> {

	IDeleteAllAsyncTask callback;

	public DeleteAllAsyncTask(IDeleteAllAsyncTask callback) {

		this.callback = callback;
	}

	@Override
	protected Response doTaskInBackground(Object... params) {

		String caseId = (String) params[0];
		String telephone = (String) params[1];
		String token = (String) params[2];
		String verifyCode = (String) params[3];

		// 调用Web Service接口
		Response response = WebService2.getInstance().doService96096DeleteAllAttachment(caseId, telephone, token, verifyCode);

		return response;
	}

	@Override
	protected void onTaskPostExecute(Response result) {
		// 删除结果（返回码0表示成功）
		boolean success = result.getCode() == 0;
		// 获取提示信息
		String message = result.getMessage();

		callback.onDeleteAllAsyncTaskResult(success, message);
	}

	public interface IDeleteAllAsyncTask {
		public void onDeleteAllAsyncTaskResult(boolean success,
				String message);
	}
}

/*
 * Fetches one service case by id through WebService2.getService96096CaseById. It then gives the
 * host query fragment the success flag (return code 0), the server message and the returned object
 * cast to Service96096Case.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import com.dranoro.mavs.app.cqjt.model.Service96096Case;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

class GetService96096CaseAsyncTask extends
		SimpleAsyncTask<Service96096QueryFragment, Response> {

	@Override
	protected Response doTaskInBackground(Object... params) {

		// Parameters are read as case id, telephone, token, verify code. A returned object of any
		// other type makes the cast in onTaskPostExecute throw ClassCastException.
		String caseId = (String) params[0];
		String telephone = (String) params[1];
		String token = (String) params[2];
		String verifyCode = (String) params[3];

		// 调用Web Service接口
		Response response = WebService2.getInstance().getService96096CaseById(
				caseId, telephone, token, verifyCode);

		return response;
	}

	@Override
	protected void onTaskPostExecute(Response result) {
		// 获取结果（返回码0表示成功）
		boolean success = result.getCode() == 0;
		// 获取提示信息
		String message = result.getMessage();
		// 获取数据传输对象对应的对象
		Service96096Case sCase = (Service96096Case) result.getReturnObjectWithTypeCast();
		// 调用回调接口方法
		getHost().onGetService96096CaseAsyncTaskResult(success, message, sCase);
	}
}

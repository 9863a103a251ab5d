/*
 * Fetches a UserInfo for a token and login type through WebService2 and returns it to an
 * IGetUserInfoAsyncTask. The Response is kept in a field because the post-execute step runs after
 * the background step and needs it to pass the message along with the result.
 */
package com.dranoro.mavs.app.cqjt.user.task;

import com.dranoro.mavs.app.cqjt.user.UserInfo;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

public class GetUserInfoAsyncTask extends SimpleAsyncTask<Void, UserInfo> {

	public static interface IGetUserInfoAsyncTask {
		void onGetUserInfoAsyncTaskResult(boolean isSucceed, UserInfo userInfo,
				String msg);
	}

	IGetUserInfoAsyncTask callback;
	Response response;

	public GetUserInfoAsyncTask(IGetUserInfoAsyncTask callback,
			boolean showProgress) {
		super();
		// showProgressDialog is inherited from SimpleAsyncTask, and the single-argument
		// constructor sets it to false.
		this.showProgressDialog = showProgress;
		this.callback = callback;
	}

	public GetUserInfoAsyncTask(IGetUserInfoAsyncTask callback) {
		this(callback, false);
	}

	@Override
	protected UserInfo doTaskInBackground(Object... params) {
		String token = (String) params[0];
		int loginType = (Integer) params[1];

		response = WebService2.getInstance().getUserInfo2(token,
				String.valueOf(loginType));
		UserInfo ui = (UserInfo) response.getReturnObjectWithTypeCast();
		return ui;
	}

	@Override
	protected void onTaskPostExecute(UserInfo result) {
		if (callback != null) {
			// Success is judged only by whether a UserInfo came back, not by the response code.
			boolean hasResult = result != null;
			callback.onGetUserInfoAsyncTaskResult(hasResult, result,
					response.getMessage());
		}
	}

}

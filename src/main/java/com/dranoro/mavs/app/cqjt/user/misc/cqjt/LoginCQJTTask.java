/*
 * Runs the account login off the UI thread and reports back to AuthCQJT. The background step sends
 * the account with the password's MD5 digest. On status 0 it builds CQJTAuthData from data.token
 * and data.timeout, then fetches UserInfo and the activation state using that token. Results
 * travel as the array [errorMsg, authData, userInfo, isActive], and the post-execute step treats
 * any non-null authData as success.
 */
package com.dranoro.mavs.app.cqjt.user.misc.cqjt;

import android.util.Log;

import com.dranoro.mavs.app.cqjt.model.CQJTAuthData;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.Token;
import com.dranoro.mavs.app.cqjt.user.UserInfo;
import com.dranoro.mavs.app.cqjt.user.misc.AuthHelper;
import com.dranoro.mavs.app.cqjt.webservice.WebService;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.debug.Debug;
import com.dranoro.mavs.util.SimpleAsyncTask;

import org.json.JSONObject;

/** CQJT 账号 登录 */
class LoginCQJTTask extends SimpleAsyncTask<AuthCQJT, Object[]> {
	AbstractAuth.ILogin listener;

	public LoginCQJTTask(AbstractAuth.ILogin listener) {
		this.listener = listener;
	}

	@Override
	protected Object[] doTaskInBackground(Object... params) {
		String errorMsg = null;
		CQJTAuthData aData = null;
		UserInfo userInfo = null;
		boolean isActive = false;

		String account = (String) params[0];
		String password = (String) params[1];
		int loginTypeCode = (Integer) params[2];

		WebService webService = new WebService();
		// Only the MD5 digest of the password is sent.
		JSONObject respObj = webService.login(account, AuthHelper.toMessageDigestMD5(password));
		if (respObj != null) {
			try {
				int status = respObj.getInt("status");
				boolean isSucceed = status == 0;
				if (isSucceed) {
					JSONObject jsonObj = respObj.getJSONObject("data");
					aData = new CQJTAuthData();
					String token = jsonObj.optString("token");
					String timeout = jsonObj.optString("timeout");
					aData = new CQJTAuthData(account, null, token, timeout);
				}
				else {
					errorMsg = respObj.getString("error_msg");
					Log.d("WebService", "login returned status = " + status + ", errorMsg = " + errorMsg);
				}

				// If these follow-up calls throw, aData is already set, so the login still counts
				// as a success, with null userInfo and isActive false.
				if (isSucceed) {
					Token token = aData.getToken();
					userInfo = WebService2.getInstance().getUserInfo(token.getToken(), String.valueOf(loginTypeCode));
					isActive = AuthHelper.getActiveState(account, loginTypeCode);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The element order must match the casts in onTaskPostExecute.
		Object[] results = new Object[] { errorMsg, aData, userInfo, isActive };
		return results;
	}

	@Override
	protected void onTaskPostExecute(Object[] results) {
		String errorMsg = (String) results[0];
		CQJTAuthData authData = (CQJTAuthData) results[1];
		UserInfo userInfo = (UserInfo) results[2];
		boolean isActive = (Boolean) results[3];

		// A null respObj leaves both values null, which is a failure with no message and no log
		// line.
		if (authData == null && errorMsg != null) {
			Debug.d(getClass().getName() + " errorMsg : " + errorMsg);
		}
		boolean succeed = authData != null;
		// getHost returns the AuthCQJT that was passed to execute.
		getHost().onLoginCQJTTaskResult(succeed, errorMsg, authData, userInfo, isActive, listener);
	}
}

/*
 * Registers an account on a background worker and reports the outcome to an IRegister listener.
 * doTaskInBackground hashes the password, calls the web service and reduces the reply to a single
 * error string that is null on success. onTaskPostExecute turns that null-or-message into the
 * listener's success flag.
 */
package com.dranoro.mavs.app.cqjt.user.misc.cqjt;

import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.misc.AuthHelper;
import com.dranoro.mavs.app.cqjt.webservice.WebService;
import com.dranoro.mavs.util.SimpleAsyncTask;

import org.json.JSONObject;

class RegisterCQJTTask extends SimpleAsyncTask<Void, String> {

	AbstractAuth.IRegister listener;

	public RegisterCQJTTask(AbstractAuth.IRegister listener) {
		super();
		this.listener = listener;
	}

	@Override
	protected String doTaskInBackground(Object... params) {
		String account = (String) params[0];
		String password = (String) params[1];
		// Only the MD5 digest of the password is passed to regedit.
		password = AuthHelper.toMessageDigestMD5(password);
		String errorMsg = null;

		WebService webService = new WebService();
		JSONObject respObj = webService.regedit(account, password);
		if (respObj != null) {
			try {
				boolean isSucceed;
				if (respObj == null) {
					isSucceed = false;
				} else {
					// A status of 0 is the only success case. Any other value yields error_msg,
					// and a missing field throws into the catch, which sets the fixed "unknown
					// error" message.
					isSucceed = respObj.getInt("status") == 0;
				}
				if (!isSucceed) {
					errorMsg = respObj.getString("error_msg");
				}
			} catch (Exception e) {
				e.printStackTrace();
				errorMsg = "未知错误";
			}
		} else {
			errorMsg = "网络连接失败";
		}
		return errorMsg;
	}

	@Override
	protected void onTaskPostExecute(String errorMsg) {
		boolean isSucceed = errorMsg == null;
		listener.onRegisterResult(isSucceed, errorMsg);
	}

}

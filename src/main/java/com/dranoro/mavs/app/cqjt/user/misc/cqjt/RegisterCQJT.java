/*
 * Registers a new account off the UI thread and reports a success flag with an error message to
 * the IRegister listener. The account and code are sent along with MD5 digests of the password and
 * its repeat. A null result means success; otherwise it holds the server's error_msg, 未知错误 when
 * parsing fails, or 网络连接失败 when no reply arrives.
 */
package com.dranoro.mavs.app.cqjt.user.misc.cqjt;

import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.misc.AuthHelper;
import com.dranoro.mavs.app.cqjt.webservice.WebService;
import com.dranoro.mavs.util.SimpleAsyncTask;

import org.json.JSONObject;

class RegisterCQJT extends SimpleAsyncTask<Void, String> {
	AbstractAuth.IRegister listener;

	public RegisterCQJT(AbstractAuth.IRegister listener) {
		this.listener = listener;
	}

	@Override
	protected String doTaskInBackground(Object... params) {
		// Parameter order (account, password, repassword, code) matches the four-argument
		// AuthCQJT.doRegister.
		String account = (String) params[0];
		String password = (String) params[1];
		String passwordMD5Hash = AuthHelper.toMessageDigestMD5(password);
		String repassword = (String) params[2];
		String code = (String) params[3];
		String repasswordMD5Hash = AuthHelper.toMessageDigestMD5(repassword);

		String errorMsg = null;
		WebService webService = new WebService();
		JSONObject respObj = webService.regedit(account, passwordMD5Hash, repasswordMD5Hash, code);
		if (respObj != null) {
			if (respObj != null) {
				try {
					int status = respObj.getInt("status");
					boolean isSucceed = status == 0;
					if (!isSucceed) {
						errorMsg = respObj.getString("error_msg");
					}
				} catch (Exception e) {
					e.printStackTrace();
					errorMsg = "未知错误";
				}
			}
		} else {
			errorMsg = "网络连接失败";
		}
		return errorMsg;
	}

	@Override
	protected void onTaskPostExecute(String errorMsg) {
		// Success is decided only by whether an error message came back.
		boolean succeed = errorMsg == null;
		listener.onRegisterResult(succeed, errorMsg);
	}
}

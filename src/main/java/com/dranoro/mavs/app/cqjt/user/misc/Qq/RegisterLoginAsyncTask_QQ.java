/*
 * Performs the server side of QQ login by registering the openId with the app's WebService. A
 * status-0 reply's data.token and data.timeout become a Token; any other status yields the reply's
 * error_msg instead.
 */
package com.dranoro.mavs.app.cqjt.user.misc.Qq;

import com.dranoro.mavs.app.cqjt.user.Token;
import com.dranoro.mavs.app.cqjt.user.misc.AuthHelper;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import org.json.JSONObject;

/**
 * @brief QQ 注册登录异步任务：用 openId 在服务端注册并取得平台 token
 */
class RegisterLoginAsyncTask_QQ extends AuthHelper.RegisterLoginAsyncTask {
	@Override
	protected Response doRegister(String specificId) {
		return doRegisterQQ(specificId);
	}

	/**
	 * Both Response fields stay null when respObj is null or parsing throws.
	 */
	protected Response doRegisterQQ(String openId) {
		WebService webService = new WebService();
		JSONObject respObj = webService.registerQQ(openId);
		String errorMsg = null;
		Token token = null;
		if (respObj != null) {
			try {
				int status = respObj.getInt("status");
				if (status == 0) {
					JSONObject jsonObj = respObj.getJSONObject("data");
					// optString returns an empty string for a missing key, so createToken still
					// receives a value.
					String tk = jsonObj.optString("token");
					String timeout = jsonObj.optString("timeout");
					token = Token.createToken(tk, timeout);
				}
				else {
					errorMsg = respObj.getString("error_msg");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return new Response(errorMsg, token);
	}
}

/*
 * Asks the web service, off the UI thread, whether an account is active for a given login type,
 * and hands three values back through IGetAccountActiveAsyncTask. The background step packs the
 * success flag, active flag and message into an Object array in that fixed order. The post-execute
 * step unpacks the array by the same indexes before calling back.
 */
package com.dranoro.mavs.app.cqjt.user.task;

import com.dranoro.mavs.app.cqjt.webservice.WebService;
import com.dranoro.mavs.util.SimpleAsyncTask;

import org.json.JSONObject;

public class GetAccountActiveAsyncTask extends SimpleAsyncTask<Void, Object[]> {
	public boolean isActive = false;

	public static interface IGetAccountActiveAsyncTask {
		void onGetAccountActiveResult(boolean isSucceed, boolean isActive,
				String msg);
	}

	IGetAccountActiveAsyncTask callback;

	public GetAccountActiveAsyncTask(IGetAccountActiveAsyncTask callback) {
		this.callback = callback;
	}

	@Override
	protected Object[] doTaskInBackground(Object... params) {
		String account = (String) params[0];
		// params must be the account String followed by an Integer login type; a null second
		// element throws when it is unboxed here.
		int loginType = (Integer) params[1];
		// result
		boolean isSucceed = false;
		boolean isActive = false;
		String msg = null;

		WebService webService = new WebService();
		JSONObject jsonObj = webService.isActive(Integer.toString(loginType),
				account);
		// A null reply or a parse exception leaves isSucceed false and msg null, so the caller
		// sees a failure with no message.
		if (jsonObj != null) {
			try {
				if (jsonObj.getInt("status") == 0) {
					isActive = jsonObj.getJSONObject("data").getBoolean(
							"active");
					isSucceed = true;
				} else {
					msg = jsonObj.getString("error_msg");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new Object[] { isSucceed, isActive, msg };
	}

	@Override
	protected void onTaskPostExecute(Object[] result) {
		boolean isSucceed = (Boolean) result[0];
		boolean isActive = (Boolean) result[1];
		String msg = (String) result[2];
		callback.onGetAccountActiveResult(isSucceed, isActive, msg);
	}

}

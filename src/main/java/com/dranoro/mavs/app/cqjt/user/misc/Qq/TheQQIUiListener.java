/*
 * Adapts the QQ SDK's three IUiListener callbacks into one IQQAuth call that carries a Result, a
 * message, the raw auth JSON and the openId. Cancel maps to Result.Cancel, an SDK error maps to
 * Failed with a fixed message, and completion maps to Ok when a JSON object arrives. expiresIn is
 * always passed as 0, and alerts appear only when AbstractAuth.DEBUG is set.
 */
package com.dranoro.mavs.app.cqjt.user.misc.Qq;

import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 自定义 {@link #onComplete(Object)} 回调
 */
class TheQQIUiListener implements IUiListener {
	public interface IQQAuth {
		void onQQAuthResult(AbstractAuth.Result result, String msg, int expiresIn, String authTokenData, String openId);
	}

	IQQAuth callback;

	public TheQQIUiListener(IQQAuth callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel() {
		if (AbstractAuth.DEBUG) AlertUtil.getInstance().showAlert(getClass().getSimpleName() + "  onCancel()");
		callback.onQQAuthResult(AbstractAuth.Result.Cancel, null, 0, null, null);
	}

	@Override
	public void onComplete(Object obj) {
		if (AbstractAuth.DEBUG) AlertUtil.getInstance().showAlert("onComplete : \n" + obj);
		// The cast sits outside the try, so a non-JSONObject response is not caught here.
		JSONObject js = (JSONObject) obj;
		boolean isSucceed = false;
		String authData = null;
		String openId = null;
		String msg = null;
		try {
			// optString returns an empty string rather than null for a missing key, so success
			// here depends only on js being non-null.
			isSucceed = js == null ? false : (openId = js.optString("openid")) != null;
			// This full JSON string is what AuthQQ stores and later reads openid, access_token and
			// expires_in from.
			authData = js == null ? null : js.toString();
		} catch (Exception e) {
			e.printStackTrace();
			msg = "登录失败 ";
			if (AbstractAuth.DEBUG) msg += "  " + e.getMessage();
		}
		AbstractAuth.Result result = isSucceed ? AbstractAuth.Result.Ok : AbstractAuth.Result.Failed;
		callback.onQQAuthResult(result, msg, 0, authData, openId);
	}

	@Override
	public void onError(UiError e) {
		String msg = "登录失败";
		if (AbstractAuth.DEBUG) AlertUtil.getInstance().showAlert("onError : " + e.errorCode + "\n\n" + e.errorMessage + "\n\n" + e.errorDetail);
		// The UiError details reach only the debug alert; the caller gets the fixed message.
		callback.onQQAuthResult(AbstractAuth.Result.Failed, msg, 0, null, null);
	}
}

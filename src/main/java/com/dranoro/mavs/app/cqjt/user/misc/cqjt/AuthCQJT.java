/*
 * Handles the app's own accounts: login, registration and password change run as background tasks.
 * The login result is kept as CQJTAuthData, both in memory and as JSON in preferences.
 * LoginCQJTTask hands its outcome back through onLoginCQJTTaskResult, which stores the data before
 * notifying the caller. Logged-in state comes only from the stored token's validity, so isLogged,
 * isPlatformLogged and hasAuthToken always agree. A single shared instance is kept, and its
 * Context is replaced on each getInstance call.
 */
package com.dranoro.mavs.app.cqjt.user.misc.cqjt;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranoro.mavs.app.cqjt.model.CQJTAuthData;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.Token;
import com.dranoro.mavs.app.cqjt.user.UserInfo;
import com.dranoro.mavs.app.cqjt.user.misc.AuthHelper;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.app.cqjt.util.JsonUtil;
import com.dranoro.mavs.debug.Debug;

import java.util.Date;

public class AuthCQJT extends AbstractAuth {

	/**
	 * Public and static, so it is reachable without getInstance.
	 */
	public static AuthCQJT instance;

	/**
	 * Null before any login, after logout, or after a failed login.
	 */
	private CQJTAuthData authData;

	public static synchronized AuthCQJT getInstance(Context ctx) {
		if (instance == null) {
			instance = new AuthCQJT(ctx);
		}
		instance.setContext(ctx);
		return instance;
	}

	private AuthCQJT(Context ctx) {
		// The context is set before init because loading reads preferences.
		super.setContext(ctx);
		init();
	}

	public void init() {
		CQJTAuthData aData = loadCQJTAuthData();
		setAuthData(aData);
	}

	@Override
	public int getAuthTypeCode() {
		return AuthHelper.AuthType.CQJT.getTypeCode();
	}

	@Override
	public String getAuthToken() {
		Token token = authData == null ? null : authData.getToken();
		return token == null ? null : token.getToken();
	}

	@Override
	public boolean hasAuthToken() {
		Token token = authData == null ? null : authData.getToken();
		return token == null ? false : token.isSessionValid();
	}

	@Override
	public boolean isPlatformLogged() {
		return isLogged();
	}

	@Override
	public boolean isLogged() {
		return hasAuthToken();
	}

	@Override
	public void doLogin(String account, String password, ILogin callback) {
		int loginTypeCode = getAuthTypeCode();
		// Passing this instance as host lets the task call onLoginCQJTTaskResult; the array order
		// (account, password, type code) must match what LoginCQJTTask reads.
		new LoginCQJTTask(callback).execute(context, AuthCQJT.this, new Object[] { account, password, loginTypeCode });
	}

	@Override
	public void doLogout(ILogout listener) {
		// Clears both memory and storage; the listener is not called.
		setAuthData(null);
		storeCQJTAuthData(null);
	}

	@Override
	public void doRegister(String username, String password, IRegister callback) {
		// The two-argument overload uses RegisterCQJTTask, while the four-argument overload uses
		// RegisterCQJT.
		new RegisterCQJTTask(callback).execute(context, null, new Object[] { username, password });
	}
	
	@Override
	public void doPassWord(String username, String password,
			String repassword, String code, IPassword callback) {
		new PassWordCQJTTask(callback).execute(context, null, new Object[] { username, password, repassword, code });
	}

	/**
	 * Runs on failure too: a null authObject removes the stored key, which also logs out any
	 * previous session.
	 */
	protected void onLoginCQJTTaskResult(boolean isSucceed, String msg, Object authObject, UserInfo userInfo, boolean isActive, ILogin callback) {
		CQJTAuthData cqjtData = (CQJTAuthData) authObject;
		storeCQJTAuthData(cqjtData);
		setAuthData(cqjtData);
		setAccountActived(isActive);
		if (callback != null) {
			// Passes the field that setAuthData has just set, that is, the new data or null.
			callback.onLoginResult(isSucceed ? Result.Ok : Result.Failed, msg, authData, userInfo, this);
		}
	}

	private void setAuthData(CQJTAuthData data) {
		authData = data;
		if (DEBUG) showAuthDataInfo(data);
	}

	private void showAuthDataInfo(CQJTAuthData data) {
		Token token = data == null ? null : data.getToken();
		if (token != null) {
			long timeout = token.getTimeout();
			// For example, 5,400,000 ms remaining gives min 90, which is hour 1 and minute 30; an
			// expired token gives negative values.
			long remaining = timeout - System.currentTimeMillis();
			int min = (int) (remaining / (60 * 1000)); // 剩余分钟数
			int hour = min / 60;
			int minute = min % 60;

			String message = " token 時效 : " + DateUtil.toDateTimeString(new Date(timeout));
			message += "   \n  剩餘：  " + hour + "小時";
			message += "  " + minute + " 分鐘 ";
			AlertUtil.getInstance().showToast2(message);

			Debug.d(getClass().getSimpleName() + "  account : " + data.account);
		}
		else {
			AlertUtil.getInstance().showToast2("Token is null");
		}
	}

	/**
	 * Key "AuthCQJT_CQJTAuthData"; commit writes synchronously before returning.
	 */
	public void storeCQJTAuthData(CQJTAuthData aData) {
		String key = getClass().getSimpleName() + "_" + CQJTAuthData.class.getSimpleName();
		if (aData == null) {
			SharedPreferences prefs = getPreferences();
			prefs.edit().remove(key).commit();
		}
		else {
			String js = JsonUtil.toJson(aData);
			SharedPreferences prefs = getPreferences();
			prefs.edit().putString(key, js).commit();
		}
	}

	private CQJTAuthData loadCQJTAuthData() {
		String key = getClass().getSimpleName() + "_" + CQJTAuthData.class.getSimpleName();
		String js = getPreferences().getString(key, null);
		CQJTAuthData data = JsonUtil.fromJson(js, CQJTAuthData.class);
		return data;
	}
	
	@Override
	public
	void doRegister(String username, String password, String repassword,
			String code, IRegister callback) {
		new RegisterCQJT(callback).execute(context, null, new Object[] { username, password, repassword, code });
	}
}

/*
 * Base for login providers. Subclasses implement login, logout, registration, password change and
 * token access, and each reports back through one of the nested callback interfaces. The base
 * class stores the account-activation flag and gives each provider key/value storage in
 * SharedPreferences, with objects saved as JSON strings. setContext must be called before any
 * preferences helper, since those helpers read through context.
 */
package com.dranoro.mavs.app.cqjt.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranoro.mavs.app.cqjt.util.JsonUtil;

public abstract class AbstractAuth {
	public static enum Result {
		Ok("完成"), Cancel("取消"), Failed("失败");

		String displayText;

		private Result(String displayText) {
			this.displayText = displayText;
		}

		public String getDisplayText() {
			return displayText;
		}
	}

	public static interface ILogin {
		void onLoginResult(Result result, String message, Object loginResult,
				UserInfo userinfo, AbstractAuth auth);
	}

	public static interface ILogout {
		void onLogoutResult(boolean success, String message, AbstractAuth auth);
	}
	
	public static interface IAccountActive{
		void onAccountActiveResult(boolean success,String message);
	}

	public static interface IRegister {
		void onRegisterResult(boolean success, String message);
	}

	public static interface IPassword {
		void onPasswordResult(boolean success, String message);
	}

	public static boolean DEBUG = false;
	protected Context context;
	protected boolean accountActived;

	public void setContext(Context context) {
		this.context = context;
	}

	// 获取认证类型
	public abstract int getAuthTypeCode();

	/**
	 * 帐号是否激活
	 * 
	 * @return
	 */
	public boolean isAccountActived() {
		return accountActived;
	}

	/**
	 * 设置帐号激活状态
	 * 
	 * @param accountActived
	 */
	public void setAccountActived(boolean accountActived) {
		this.accountActived = accountActived;
	}

	/**
	 * The preferences file is named after the runtime subclass's fully qualified name, so each
	 * provider class keeps separate data, and two instances of the same subclass share one file.
	 * It is opened through the application context.
	 */
	protected SharedPreferences getPreferences() {
		String name = this.getClass().getName();
		return context.getApplicationContext().getSharedPreferences(name,
				Context.MODE_PRIVATE);
	}

	protected String getPreferencesString(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	protected boolean putPreferences(String key, String value) {
		// commit writes synchronously and returns whether the write succeeded.
		return getPreferences().edit().putString(key, value).commit();
	}

	protected boolean putPreferencesObject(String key, Object value) {
		String js = JsonUtil.toJson(value);
		return putPreferences(key, js);
	}

	/**
	 * Reads the JSON stored by putPreferencesObject. A missing key passes null to
	 * JsonUtil.fromJson, so the result then depends on that helper.
	 */
	protected <T> T getPreferencesObject(String key, Class<T> cls) {
		String js = getPreferencesString(key, null);
		T obj = JsonUtil.fromJson(js, cls);
		return obj;
	}

	/**
	 * Removes only the given key, committed synchronously; other keys in the same file stay.
	 */
	protected boolean clearPreferences(String key) {
		return getPreferences().edit().remove(key).commit();
	}

	public abstract boolean hasAuthToken();

	// 是否已登陆系统
	public abstract boolean isLogged();

	// 是否已登陆第三方平台
	public abstract boolean isPlatformLogged();

	// 登陆
	public abstract void doLogin(String account,
			String password, ILogin callback);

	// 登出
	public abstract void doLogout(ILogout callback);

	// 注册
	public abstract void doRegister(String account, String password,
			IRegister callback);

	// 注册
	public abstract void doRegister(String account, String password,
			String telephone, String inviteCode, IRegister callback);

	// 修改密码
	public abstract void doPassWord(String oldPassword, String newPassword,
			String telephone, String verifyCode,
			IPassword callback);

	public abstract String getAuthToken();

}

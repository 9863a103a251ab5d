/*
 * Connects the app's login layer to the QQ SDK. doLogin opens QQ authorization, then passes the
 * returned openId to a register/login async task whose result becomes the app's platform Token.
 * Two values are persisted in preferences: the QQ auth data as a JSON string and the platform
 * Token. load() fills them when the instance is built, save() runs after a successful login, and
 * clear() runs on logout. isLogged, doLogout and doPublishToMicroBlog each rebuild a Tencent
 * session from the stored JSON rather than keeping one.
 */
package com.dranoro.mavs.app.cqjt.user.misc.Qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.Token;
import com.dranoro.mavs.app.cqjt.user.UserInfo;
import com.dranoro.mavs.app.cqjt.user.misc.AuthHelper;
import com.dranoro.mavs.app.cqjt.user.misc.MicroBlogHelper;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/** 认证 - qq */
public class AuthQQ extends AbstractAuth implements MicroBlogHelper.IMicroBlog {
	private final String APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * Single shared instance, created lazily under the synchronized getInstance.
	 */
	static AuthQQ instance;
	private static final String SCOPE = "all";

	/**
	 * Keys come from the simple class names, giving "AuthQQ_Token" and "AuthQQ_TencentToken", so
	 * renaming either class orphans values already stored.
	 */
	static final String PREFERENCES_KEY_PLATFORM_TOKEN = AuthQQ.class.getSimpleName() + "_" + Token.class.getSimpleName();
	static final String PREFERENCES_KEY_TENCENT_TOKEN = AuthQQ.class.getSimpleName() + "_" + "TencentToken";

	Token platformToken;
	/**
	 * Raw QQ auth JSON; parseLoginResult expects its openid, access_token and expires_in fields.
	 */
	String tencentAuthData;

	/**
	 * The context is replaced on every call, so the later casts to Activity in doLogin and
	 * doPublishToMicroBlog use whatever the latest caller passed.
	 */
	public static synchronized AuthQQ getInstance(Context context) {
		if (instance == null) {
			instance = new AuthQQ(context);
		}
		instance.setContext(context);
		return instance;
	}

	private AuthQQ(Context context) {
		super();
		setContext(context);
		// Loading here lets isLogged and getAuthToken answer from stored values right after the
		// first getInstance.
		init();
	}

	public void init() {
		load();
	}

	protected void load() {
		tencentAuthData = getPreferencesString(PREFERENCES_KEY_TENCENT_TOKEN, null);
		platformToken = getPreferencesObject(PREFERENCES_KEY_PLATFORM_TOKEN, Token.class);
	}

	protected void save() {
		putPreferences(PREFERENCES_KEY_TENCENT_TOKEN, tencentAuthData);
		putPreferencesObject(PREFERENCES_KEY_PLATFORM_TOKEN, platformToken);
	}

	protected void clear() {
		clearPreferences(PREFERENCES_KEY_TENCENT_TOKEN);
		clearPreferences(PREFERENCES_KEY_PLATFORM_TOKEN);
	}

	@Override
	public int getAuthTypeCode() {
		return AuthHelper.AuthType.QQ.getTypeCode();
	}

	@Override
	public boolean isPlatformLogged() {
		// Checks the app's own server token, while isLogged checks the QQ session rebuilt from the
		// stored JSON.
		return platformToken == null ? false : platformToken.isSessionValid();
	}

	@Override
	public boolean isLogged() {
		Tencent tencent = parseLoginResult(tencentAuthData);
		return tencent == null ? false : tencent.isSessionValid();
	}
	
	@Override
	public boolean isAppInstalled() {
		Tencent tencent = Tencent.createInstance(APP_ID, context.getApplicationContext());
		return false;
	}

	@Override
	public void doRegister(String username, String password, IRegister callback) {
	}

	@Override
	public void doLogin(String account, String password, final ILogin callback) {
		// 3Rd 登录 回调
		TheQQIUiListener.IQQAuth qqCallback = new TheQQIUiListener.IQQAuth() {
			@Override
			public void onQQAuthResult(Result result, String msg, int expiresIn, final String authTokenData, final String openId) {
				if (result == Result.Ok) {

					// 注册登录 异步任务 回调
					AuthHelper.RegisterLoginAsyncTask.IRegisterLoginAsyncTask regCallback = new AuthHelper.RegisterLoginAsyncTask.IRegisterLoginAsyncTask() {

						@Override
						public void onRegisterLoginAsyncTaskResult(boolean isSucceed, Token platformToken, UserInfo userInfo, boolean isActive, String msg) {
							// authTokenData is captured from the QQ result and stored only if the
							// platform register/login succeeds.
							onRegisterLoginAsyncTaskResultImple(isSucceed, platformToken, userInfo, isActive, msg, authTokenData, callback);
						}
					};

					int loginTypeCode = getAuthTypeCode();
					// The task receives the auth type code and the QQ openId as its parameters, so
					// the app's account is keyed by openId.
					new RegisterLoginAsyncTask_QQ().setCallback(regCallback).execute(context, null, new Object[] { loginTypeCode, openId });
				}
				else {
					// Cancel or error from QQ is passed straight through, with no token or user
					// info.
					callback.onLoginResult(result, msg, null, null, AuthQQ.this);
				}
			}
		};

		Tencent tencent = Tencent.createInstance(APP_ID, context.getApplicationContext());
		tencent.login((Activity) context, SCOPE, new TheQQIUiListener(qqCallback));
	}
	
	
	/**
	 * State changes and is saved only on success, so a failed platform login keeps any earlier
	 * tokens. The callback runs in both cases.
	 */
	private void onRegisterLoginAsyncTaskResultImple(boolean isSucceed, Token _platformToken, UserInfo userInfo, boolean isActive, String msg, String _tencentAuthData, ILogin callback) {
		if (isSucceed) {
			this.platformToken = _platformToken;
			this.tencentAuthData = _tencentAuthData;
			setAccountActived(isActive);
			save();
		}
		callback.onLoginResult(isSucceed ? Result.Ok : Result.Failed, msg, _tencentAuthData, userInfo, this);
	}

	private Tencent parseLoginResult(String _tencentAuthData) {
		Tencent tencent = null;
		if (_tencentAuthData == null) {
			return null;
		}
		else {
			try {
				JSONObject js = new JSONObject((String) _tencentAuthData);
				String openId = js.getString("openid");
				String accessToken = js.getString("access_token");
				String expiresIn = js.getString("expires_in");
				// expires_in is seconds relative to now and becomes absolute milliseconds, e.g.
				// "7200" gives now + 7,200,000 ms. It is counted from this call, not from login
				// time.
				long expireTime = System.currentTimeMillis() + 1000L * Long.parseLong(expiresIn);
				tencent = Tencent.createInstance(APP_ID, context.getApplicationContext());
				tencent.setOpenId(openId);
				tencent.setAccessToken(accessToken, Long.toString(expireTime));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tencent;
	}

	@Override
	public void doLogout(ILogout listener) {
		Tencent tencent = parseLoginResult(tencentAuthData);
		if (tencent != null) {
			tencent.logout(context);
		}
		// Local fields and preferences are cleared even when no QQ session could be rebuilt.
		platformToken = null;
		tencentAuthData = null;
		clear();
	}

	@Override
	public String getAuthToken() {
		return platformToken == null ? null : platformToken.getToken();
	}

	@Override
	public boolean hasAuthToken() {
		return platformToken == null ? false : platformToken.isSessionValid();
	}
	@Override
	public void doPublishToMicroBlog(MicroBlogHelper.PublishMicroBlogData data, final MicroBlogHelper.IPublishToMicroBlog callback) {
		Tencent tencent = parseLoginResult(tencentAuthData);

		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", data.title);// 标题
		params.putString("summary", data.content);// 摘要
		params.putString("targetUrl", "http://www.portal.example");// 内容地址

		// Cancel, complete and error map to Result.Cancel, Ok and Failed. Only the error case
		// forwards a message.
		IUiListener shareListener = new IUiListener() {
			@Override
			public void onCancel() {
				AlertUtil.getInstance().showAlert("publishToMicroBlog onCancel");
				callback.onPublishToMicroBlogResult(Result.Cancel, null, AuthQQ.this);
			}

			@Override
			public void onComplete(Object response) {
				AlertUtil.getInstance().showAlert("publishToMicroBlog onComplete " + response);
				callback.onPublishToMicroBlogResult(Result.Ok, null, AuthQQ.this);
			}

			@Override
			public void onError(UiError err) {
				AlertUtil.getInstance().showAlert("publishToMicroBlog onError : \n " + err.errorMessage + "\n" + err.errorDetail);
				callback.onPublishToMicroBlogResult(Result.Failed, err.errorMessage, AuthQQ.this);
			}
		};

		// The stored context must be an Activity for the share screen to open.
		Activity activity = (Activity) context;
		tencent.shareToQQ(activity, params, shareListener);
	}

	@Override
	public
	void doPassWord(String username, String password, String repassword,
			String code, IPassword callback) {
	}
	@Override
	public
	void doRegister(String username, String password, String repassword,
			String code, IRegister callback) {
	}
}

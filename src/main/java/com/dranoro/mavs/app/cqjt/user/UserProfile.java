/*
 * Keeps one shared login profile that registers the CQJT and QQ auth providers and remembers
 * across restarts which provider was used last, together with its token and the user info as JSON.
 * At construction the stored class name is read back and turned into the current auth. From then
 * on, every change of current auth or user info is written to SharedPreferences straight away.
 * login hands off to the chosen auth and, on success, records user info and auth before the
 * caller's listener runs. logout asks every registered auth to log out and then clears the stored
 * state.
 */
package com.dranoro.mavs.app.cqjt.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranoro.mavs.app.cqjt.user.AbstractAuth.ILogin;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth.ILogout;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth.Result;
import com.dranoro.mavs.app.cqjt.user.misc.Qq.AuthQQ;
import com.dranoro.mavs.app.cqjt.user.misc.cqjt.AuthCQJT;
import com.dranoro.mavs.app.cqjt.user.task.GetAccountActiveAsyncTask;
import com.dranoro.mavs.app.cqjt.user.task.GetAccountActiveAsyncTask.IGetAccountActiveAsyncTask;
import com.dranoro.mavs.app.cqjt.user.task.GetUserInfoAsyncTask;
import com.dranoro.mavs.app.cqjt.user.task.GetUserInfoAsyncTask.IGetUserInfoAsyncTask;
import com.dranoro.mavs.app.cqjt.util.JsonUtil;

public class UserProfile extends AbstractUserProfile{
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	static UserProfile instance;
	
	private UserProfile(Context ctx){
		// This must come before setCurrentAuth, because the override writes to preferences through
		// getContext().
		this.context = ctx;
		addAuth(AuthCQJT.getInstance(context));
		addAuth(AuthQQ.getInstance(context));
		
		Class<? extends AbstractAuth> cls = getLoginClass(context);
		// This reads the saved auth and then writes its class and current token back to
		// preferences.
		setCurrentAuth(getAuth(cls));
	}
	
	public static synchronized UserProfile getInstance(Context ctx){
		if(instance == null){
			instance = new UserProfile(ctx);
		}
		// The first caller's context builds the instance; every later call hands its own context
		// to setContext.
		instance.setContext(ctx);
		return instance;
	}
	
	private static Class<? extends AbstractAuth> getLoginClass(Context ctx){
		// The key is the enum constant's name, for example "LOGIN_CLASS".
		String className = getPreferences(ctx).getString(Key.LOGIN_CLASS.name(), null);
		Class<? extends AbstractAuth> cls = null;
		try{
			if(className != null)
				cls = (Class<? extends AbstractAuth>) Class.forName(className);
		}catch(Exception e){
			// If the stored name no longer loads as a class, the exception is printed and null is
			// returned, so no auth is restored.
			e.printStackTrace();
		}
		return cls;
	}
	
	private static void setLoginClass(Context ctx, Class<? extends AbstractAuth> cls){
		// Storing null for a SharedPreferences key removes it, so a later getString returns the
		// null default.
		String s = cls == null ? null : cls.getName();
		getPreferences(ctx).edit()
		.putString(Key.LOGIN_CLASS.name(), s)
		.commit();
	}
	
	public static UserInfo getLastLoginUserInfo(Context ctx){
		String js = getPreferences(ctx).getString(Key.LAST_LOGIN_USERINFO.name(), null);
		return JsonUtil.fromJson(js, UserInfo.class);
	}
	
	protected static void setLastLoginUserInfo(UserInfo ui, Context ctx){
		String s = ui == null ? null : JsonUtil.toJson(ui);
		getPreferences(ctx).edit()
		.putString(Key.LAST_LOGIN_USERINFO.name(), s)
		.commit();
	}
	
	public static String getLastLoginToken(Context ctx){
		return getPreferences(ctx).getString(Key.LAST_LOGIN_TOKEN.name(), null);
	}
	
	protected static void setLastLoginToken(String token, Context ctx){
		getPreferences(ctx).edit()
		.putString(Key.LAST_LOGIN_TOKEN.name(), token)
		.commit();
	}
	
	protected static SharedPreferences getPreferences(Context context) {
		// One preferences file named after this class's fully qualified name, opened through the
		// application context so every caller's context reaches the same file.
		String name = UserProfile.class.getName();
		return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	@Override
	public void setUserInfo(UserInfo userInfo) {
		super.setUserInfo(userInfo);
		// Also runs for null, which is how logout clears the saved user info.
		setLastLoginUserInfo(userInfo, getContext());
	}
	
	@Override
	protected void setCurrentAuth(AbstractAuth auth) {
		super.setCurrentAuth(auth);
		
		setLoginClass(getContext(), auth == null ? null : auth.getClass());
		// The token saved is whatever the auth holds at this moment.
		setLastLoginToken(auth != null ? auth.getAuthToken() : null, getContext());
	}
	
	private Context getContext(){
		return context;
	}
	
	@Override
	public String getToken() {
		AbstractAuth a = getCurrentAuth();
		return a == null ? null : a.getAuthToken();
	}
	
	@Override
	public void invalidateToken() {
		// Invalidating is a full logout with no listener.
		logout(null);
	}
	
	@Override
	public void logout(ILogout listener) {
		// Each registered auth logs out, not just the current one, and each is given the same
		// listener.
		for(AbstractAuth a : authList){
			a.doLogout(listener);
		}
		setUserInfo(null);
		setCurrentAuth(null);
		
		// The listener also gets one success report from here after the local state is cleared.
		if(listener != null)
			listener.onLogoutResult(true, "", null);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void login(Class<? extends AbstractAuth> typeCls, String account,
			String password, final ILogin listener) {
		AbstractAuth auth = getAuth(typeCls);
		
		ILogin listener2 = new ILogin(){
			@Override
			public void onLoginResult(Result result, String msg, Object authData, UserInfo userInfo, AbstractAuth auth) {
				// The profile is updated before the caller's listener fires, so the caller already
				// sees the new auth and user info. The listener is called without a null check.
				if(result == Result.Ok){
					onLoginSucceed(result, msg, authData, userInfo, auth);
				}
				listener.onLoginResult(result, msg, authData, userInfo, auth);
			}
		};
		
		auth.doLogin(account, password, listener2);
	}
	
	private void onLoginSucceed(Result result, String msg, Object authData, UserInfo userInfo, AbstractAuth auth) {
		setUserInfo(userInfo);
		setCurrentAuth(auth);
	}
	
	public void doCheckUpdateUserInfo(final TokenInvalidCallback tokenCallback){
		// A fetch happens only when logged in and no user info is cached yet.
		if(isLogged() && !hasUserInfo())
			updateUserInfo(tokenCallback);
	}
	
	/**
	 * 更新基本用户信息，如nickname等
	 * @param tokenCallback
	 */
	protected void updateUserInfo(final TokenInvalidCallback tokenCallback){
		final AbstractAuth a = getCurrentAuth();
		if(a != null){
			IGetUserInfoAsyncTask callback = new IGetUserInfoAsyncTask() {
				@Override
				public void onGetUserInfoAsyncTaskResult(boolean isSucceed,
						UserInfo ui, String err_msg) {
					// This runs even on failure, so a failed fetch stores whatever ui holds and
					// the active-state query then uses an empty account.
					onGetUserInfoResult(ui);
					updateAccountActiveState(ui, a);
					
					if(!isSucceed){
						tokenCallback.onTokenInvalid(err_msg);
					}
				}
			};
			new GetUserInfoAsyncTask(callback)
			.execute(getContext(), null, new Object[]{a.getAuthToken(), a.getAuthTypeCode()});
		}
	}
	
	/**
	 * 更新用户基本信息中与活跃度相关的信息
	 * @param ui
	 * @param a
	 */
	protected void updateAccountActiveState(UserInfo ui,final AbstractAuth a){
		IGetAccountActiveAsyncTask callback2 = new IGetAccountActiveAsyncTask() {
			@Override
			public void onGetAccountActiveResult(boolean isSucceed, boolean isActive, String msg) {
		        // isSucceed is not checked, so the reported isActive is written to the auth either
		        // way.
		        a.setAccountActived(isActive);
			}
		};
		String s = ui == null ? "" : ui.getAccount();
		new GetAccountActiveAsyncTask(callback2)
		.execute(context, null,
            new Object[]{ s, a.getAuthTypeCode() });
	}
	
	protected void onGetUserInfoResult(UserInfo info){
		setUserInfo(info);
	}
	
	/**
	 * The constant names are the preference keys, so renaming one leaves the value saved under the
	 * old name unread.
	 */
	enum Key{
		LAST_LOGIN_USERINFO, LAST_LOGIN_TOKEN, LOGIN_CLASS
	}
}

/*
 * Holds a user's registered login providers, the provider currently in use, and the loaded
 * UserInfo; subclasses implement login, logout and token handling. Providers are registered with
 * addAuth and looked up by exact class. Only providers already in the list receive the context
 * passed to setContext, so a provider added later needs its own context. Login-state queries go to
 * the current provider and report false, or the None type code, when none is set.
 */
package com.dranoro.mavs.app.cqjt.user;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.user.misc.AuthHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractUserProfile {

	static public interface LoginStateListener {
		void onLoginStateChanged(final String name, final boolean logged);
	}

	public static interface TokenInvalidCallback {
		void onTokenInvalid(final String token);
	}

	public static boolean DEBUG = false;

	protected Context context;
	protected AbstractAuth auth;
	protected List<AbstractAuth> authList = new ArrayList<AbstractAuth>();
	protected UserInfo userInfo;

	protected AbstractUserProfile() {
	}

	public void setContext(Context context) {
		this.context = context;

		for (AbstractAuth a : authList) {
			a.setContext(context);
		}
	}

	protected void addAuth(AbstractAuth auth) {
		authList.add(auth);
	}

	public AbstractAuth getAuth(Class<? extends AbstractAuth> typeCls) {

		for (AbstractAuth a : authList) {
			// Compares exact classes, so a subclass of typeCls does not match; if two providers
			// share a class, the first one registered is returned.
			if (a.getClass() == typeCls) {
				return a;
			}
		}
		return null;
	}

	/**
	 * Returns a copy, so changes to the returned list do not affect the registered providers.
	 */
	public List<AbstractAuth> getAhthList() {
		return new ArrayList<AbstractAuth>(authList);
	}

	protected void setCurrentAuth(AbstractAuth a) {
		this.auth = a;
	}

	public AbstractAuth getCurrentAuth() {
		return auth;
	}

	public boolean isAccountActive() {

		AbstractAuth a = getCurrentAuth();
		return a == null ? false : a.isAccountActived();

	}

	public abstract void login(Class<? extends AbstractAuth> authType,
			final String account, final String password, AbstractAuth.ILogin listener);

	public abstract void logout(AbstractAuth.ILogout listener);

	public abstract String getToken();

	public abstract void invalidateToken();

	public boolean hasUserInfo() {
		return this.userInfo != null;
	}

	public UserInfo getUserInfo() {
		return this.userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	// 是否已登陆
	public boolean isLogged() {
		AbstractAuth a = getCurrentAuth();
		// Relies on the provider's isPlatformLogged, not its isLogged.
		return a == null ? false : a.isPlatformLogged();
	}

	public int getCurrentAuthType() {
		AbstractAuth a = getCurrentAuth();
		return a == null ? AuthHelper.AuthType.None.getTypeCode() : a.getAuthTypeCode();
	}
}

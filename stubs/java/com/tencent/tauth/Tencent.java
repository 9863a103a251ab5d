// Stand-in for the Tencent QQ Open SDK for Android (not served on Maven Central): com.tencent.tauth.Tencent. There is no QQ client or QQ server here, so login and
// shareToQQ answer the listener with onError and no account ever signs in; a session is valid only while a token
// set through setAccessToken has not expired.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	private String openId;
	private String accessToken;
	private long expiresAt;

	private Tencent() {
	}

	/**
	 * appId and context are unused; every call gives a fresh, signed-out instance.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onError(new UiError(-1, "QQ sign-in is not available", null));
		return -1;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(-1, "QQ sharing is not available", null));
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/** expiresTime: expiry in milliseconds since the epoch, as text. */
	public void setAccessToken(String accessToken, String expiresTime) {
		this.accessToken = accessToken;
		this.expiresAt = Long.parseLong(expiresTime);
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < expiresAt;
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
		expiresAt = 0;
	}
}

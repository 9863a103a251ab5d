// Stand-in for the Tencent QQ Open SDK for Android (not served on Maven Central): com.tencent.tauth.IUiListener.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}

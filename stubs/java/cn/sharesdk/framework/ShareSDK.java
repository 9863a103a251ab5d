// Stand-in for ShareSDK for Android (MobTech, not served on Maven Central): cn.sharesdk.framework.ShareSDK.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void setConnTimeout(int timeout) {
	}

	public static void setReadTimeout(int timeout) {
	}

	public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}

	/**
	 * Returns fixed text here, unlike ShareSDK, which gives its version.
	 */
	public static String getSDKVersionName() {
		return "stand-in";
	}
}

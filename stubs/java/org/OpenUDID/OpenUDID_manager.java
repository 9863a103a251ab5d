// Stand-in for OpenUDID's OpenUDID_manager (not served on Maven Central): a stable device id, made once and kept in SharedPreferences.
package org.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.SecureRandom;

public class OpenUDID_manager {
	private static final String PREFS_NAME = "openudid_prefs";
	private static final String PREF_KEY = "openudid";
	private static String openUDID;

	/** Reads the kept id, or makes one from ANDROID_ID (a random 64-bit hex id when that is unusable) and keeps it. */
	public static void sync(Context context) {
		// Kept in this app's preferences only; OpenUDID also shares one id among the apps on the
		// device that use it.
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String id = prefs.getString(PREF_KEY, null);
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// 9774d56d682e549c is the ANDROID_ID that many devices share.
			if (id == null || id.equals("9774d56d682e549c") || id.length() < 15) {
				id = Long.toHexString(new SecureRandom().nextLong());
			}
			prefs.edit().putString(PREF_KEY, id).commit();
		}
		openUDID = id;
	}

	/** Null until sync has run. */
	public static String getOpenUDID() {
		return openUDID;
	}
}

/*
 * A lazy singleton, created under the class lock, over a private preferences file named "gcm"; it
 * only offers reading the stored id.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the push registration id of this device; "" until one has been stored.
 */
public class GcmHelper {
	private static GcmHelper instance;
	private final SharedPreferences prefs;

	private GcmHelper(Context context) {
		// Takes the application context, so the lasting singleton holds no activity.
		prefs = context.getApplicationContext().getSharedPreferences("gcm", Context.MODE_PRIVATE);
	}

	public static synchronized GcmHelper getInstance(Context context) {
		if (instance == null) {
			instance = new GcmHelper(context);
		}
		return instance;
	}

	public String getRegistrationId() {
		// Returns "" when no id has been stored.
		return prefs.getString("registration_id", "");
	}
}

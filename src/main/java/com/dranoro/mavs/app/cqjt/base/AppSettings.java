/*
 * Reads user preferences from the app's default SharedPreferences.
 */
package com.dranoro.mavs.app.cqjt.base;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * User settings kept in the default SharedPreferences.
 */
public class AppSettings {
    private static final String KEY_LANGUAGE = "language";

    /**
     * 0 is Chinese (the default), any other value English.
     */
    public static int getLanguage(Context context) {
        // Looked up on every call, so a newly stored language value is seen on the next read.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_LANGUAGE, 0);
    }
}

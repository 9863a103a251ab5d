/*
 * Static getters and setters over one private SharedPreferences file; each call fetches the file,
 * and each write commits one key at once. Defaults mark absent data: true for first launch, false
 * for the login and skip flags, -1 for the user id, 0 for counts and an empty string for text.
 * Several readers are aliases: the nick name returns the user name, and both phone getters return
 * the account.
 */
package com.dranoro.mavs.app.cqjt.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user of the socket version, kept in its own SharedPreferences file. The account
 * is the user's phone number.
 */
public class UserSession {
    private static final String PREFS_NAME = "user_session";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file to this app's uid.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each setter opens its own editor, so setting several fields makes one commit each, and a
     * reader between them sees a mix of old and new values.
     */
    private static void putString(Context context, String key, String value) {
        // commit writes to storage before returning, unlike apply.
        prefs(context).edit().putString(key, value).commit();
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean isFirstLaunch(Context context) {
        // True on a fresh install, when the key has never been written.
        return prefs(context).getBoolean("firstLaunch", true);
    }

    public static void setFirstLaunch(Context context, boolean firstLaunch) {
        putBoolean(context, "firstLaunch", firstLaunch);
    }

    /**
     * True makes the loading screen go straight to the home screen without its delay.
     */
    public static boolean shouldSkipLoading(Context context) {
        // Only read here; no setter in this class writes skipLoading.
        return prefs(context).getBoolean("skipLoading", false);
    }

    public static boolean isLoggedIn(Context context) {
        // False until setLoggedIn(true); logout removes the key, so it reads false again.
        return prefs(context).getBoolean("loggedIn", false);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        putBoolean(context, "loggedIn", loggedIn);
    }

    /**
     * Clears every user value; the first launch flag stays.
     */
    public static void logout(Context context) {
        boolean firstLaunch = isFirstLaunch(context);
        // The flag is read before clearing because clear drops every key. Editor applies clear
        // before the puts of the same edit, so firstLaunch survives.
        prefs(context).edit().clear().putBoolean("firstLaunch", firstLaunch).commit();
    }

    public static int getUserId(Context context) {
        // -1 means no user id has been stored.
        return prefs(context).getInt("userId", -1);
    }

    public static void setUserId(Context context, int userId) {
        putInt(context, "userId", userId);
    }

    public static String getUserName(Context context) {
        return prefs(context).getString("userName", "");
    }

    public static void setUserName(Context context, String userName) {
        putString(context, "userName", userName);
    }

    /**
     * The user name as shown in the menu header.
     */
    public static String getNickName(Context context) {
        return getUserName(context);
    }

    public static void setPassword(Context context, String password) {
        prefs(context).edit().remove("password").commit();
    }

    public static void setUserLogo(Context context, String userLogo) {
        putString(context, "userLogo", userLogo);
    }

    public static int getPointsCount(Context context) {
        return prefs(context).getInt("points", 0);
    }

    public static void setPoints(Context context, int points) {
        putInt(context, "points", points);
    }

    public static int getMessageCount(Context context) {
        // The key msgQty is shared with setMsgQty, so both must keep that name.
        return prefs(context).getInt("msgQty", 0);
    }

    public static void setMsgQty(Context context, int msgQty) {
        putInt(context, "msgQty", msgQty);
    }

    public static String getAccount(Context context) {
        return prefs(context).getString("account", "");
    }

    public static void setAccount(Context context, String account) {
        putString(context, "account", account);
    }

    public static String getPhone(Context context) {
        return getAccount(context);
    }

    public static String getUserPhone(Context context) {
        return getAccount(context);
    }

    public static String getSex(Context context) {
        return prefs(context).getString("sex", "");
    }

    public static void setSex(Context context, String sex) {
        putString(context, "sex", sex);
    }

    public static String getEmail(Context context) {
        return prefs(context).getString("email", "");
    }

    public static void setEmail(Context context, String email) {
        putString(context, "email", email);
    }

    public static String getAddress(Context context) {
        return prefs(context).getString("address", "");
    }

    public static void setAddress(Context context, String address) {
        putString(context, "address", address);
    }
}

/*
 * Static helpers that read and write strings and booleans in one private preferences file, looked
 * up again on each call through the given context.
 */
package com.game.sdk.comon.sharePref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, kept in one SharedPreferences file.
 */
public class PrefManager {
    private static final String PREF_NAME = "mob_sdk";
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";

    /**
     * MODE_PRIVATE keeps the file to this app, and the same name gives the same file on every
     * call.
     */
    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return pref(context).getString(key, defValue);
    }

    public static void saveSetting(Context context, String key, String value) {
        // apply() writes to disk in the background and returns at once, and a read right after
        // still sees the new value.
        pref(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return pref(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        pref(context).edit().putBoolean(key, value).apply();
    }

    public static void saveAccessToken(Context context, String token) {
        saveSetting(context, ACCESS_TOKEN, token);
    }
}

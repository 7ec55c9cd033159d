/*
 * Each call opens the named preferences file in private mode from the given context and then reads
 * or writes one key. Writes go through apply(), which updates the in-memory values at once and
 * saves to disk in the background, so a get right after a put already sees the new value. No state
 * is kept here, so callers must pass the same name every time to reach the same file.
 */
package com.pritalia.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static accessors over a private preferences file, given by the context and the file name.
 */
public class BaseSharedPreferencesHelper {

    private static SharedPreferences getPreferences(final Context context, final String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static Boolean getBoolean(final Context context, final String name, final String key, final Boolean defaultValue) {
        SharedPreferences preferences = getPreferences(context, name);
        // Checks contains first so that a missing key gives defaultValue, which may be null since
        // it is a Boolean. The false passed to getBoolean is only reached when the key exists.
        return preferences.contains(key) ? preferences.getBoolean(key, false) : defaultValue;
    }

    public static void putBoolean(final Context context, final String name, final String key, final Boolean value) {
        getPreferences(context, name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(final Context context, final String name, final String key, final int defaultValue) {
        return getPreferences(context, name).getInt(key, defaultValue);
    }

    public static void putInt(final Context context, final String name, final String key, final int value) {
        getPreferences(context, name).edit().putInt(key, value).apply();
    }

    public static String getString(final Context context, final String name, final String key, final String defaultValue) {
        return getPreferences(context, name).getString(key, defaultValue);
    }

    public static void putString(final Context context, final String name, final String key, final String value) {
        getPreferences(context, name).edit().putString(key, value).apply();
    }

    public static void remove(final Context context, final String name, final String key) {
        getPreferences(context, name).edit().remove(key).apply();
    }
}

/*
 * Static helpers that read and write int, long and String values under a key in the default shared
 * preferences of the given context. Each call fetches the preferences again, so this class holds
 * no state of its own.
 */
package ru.renrizo.common;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes values in the application's default shared preferences.
 */
public class AccessPreferences {

    /**
     * Returns defaultValue when the key is absent. A key stored under another type throws
     * ClassCastException instead of giving the default.
     */
    public static int get(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static long get(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    public static String get(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * apply() writes in the background. The next get sees the new value at once, but a failed disk
     * write is not reported.
     */
    public static void put(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Removes every key in the default preferences, not only the keys written through this class.
     */
    public static void clear(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
    }
}

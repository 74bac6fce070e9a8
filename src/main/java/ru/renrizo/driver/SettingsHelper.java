/*
 * Reads and writes long values by key in the application's default shared preferences for the
 * given context; a write goes through apply, so it reaches memory at once and the disk later.
 */
package ru.renrizo.driver;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Long values kept in the application's default shared preferences.
 */
public class SettingsHelper {

    public static long getLong(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    public static void setLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }
}

/*
 * Reads the installed app's versionCode from the package manager.
 */
package ru.renrizo.common.model;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * The versionCode of the installed app.
     */
    public static int getAppVersion(Context context) {
        try {
            // The package name is the app's own, so the lookup is expected to succeed.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrows as unchecked, so callers get no fallback value.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}

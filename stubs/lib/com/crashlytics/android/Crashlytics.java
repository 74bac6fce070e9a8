// Stand-in for the Crashlytics SDK: entry point; crash reporting is a no-op here.
package com.crashlytics.android;

import android.app.Activity;
import android.content.Context;

public class Crashlytics {

    /**
     * A no-op here, unlike the SDK.
     */
    public static void start(Context context) {
    }

    public static void setLong(String key, long value) {
    }

    boolean j() {
        return false;
    }

    static boolean access$8100(Crashlytics crashlytics, Activity activity, Object data) {
        return true;
    }
}

// Stand-in for the Crashlytics SDK: the lifecycle tracker m.java asks for the current activity; it tracks none.
package com.crashlytics.android.internal;

import android.app.Activity;

public class v {
    private static final v INSTANCE = new v();

    public static v a() {
        return INSTANCE;
    }

    public Activity e() {
        return null;
    }
}

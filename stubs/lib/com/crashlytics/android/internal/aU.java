// Stand-in for the Crashlytics SDK: the callback interface m.java implements.
package com.crashlytics.android.internal;

public interface aU {
    Object a(aX input);
}

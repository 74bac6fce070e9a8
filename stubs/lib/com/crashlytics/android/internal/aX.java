// Stand-in for the Crashlytics SDK: the input m.java reads field c from.
package com.crashlytics.android.internal;

public class aX {
    public Object c;
}

// Stand-in for the Crashlytics SDK: the crash handler controller that E.java and P.java call; no-ops.
package com.crashlytics.android;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

class v {
    final AtomicBoolean m = new AtomicBoolean();

    void a(File[] files) {
    }

    static File[] access$8300(v controller, FilenameFilter filter) {
        return null;
    }

    static void access$8500(v controller, Date date, Thread thread, Throwable throwable) {
    }
}

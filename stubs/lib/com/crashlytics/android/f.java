// Stand-in for the Crashlytics SDK: holder of the file filter E.java passes on.
package com.crashlytics.android;

import java.io.FilenameFilter;

class f {
    static final FilenameFilter a = null;
}

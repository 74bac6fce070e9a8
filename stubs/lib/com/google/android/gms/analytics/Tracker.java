// Stand-in for Google Play Services analytics: a tracker that sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    /**
     * Sends nothing here; the library's tracker sends the hit to Google Analytics.
     */
    public void send(Map<String, String> params) {
    }
}

package ru.renrizo.common.utils;

import android.util.Log;

import ru.renrizo.common.TaxistoApp;

/**
 * Logs through android.util.Log and keeps each message for the in-app log screen.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void log(String message) {
        Log.d(TAG, message);
        TaxistoApp.addLogMessage(message);
    }

    public static void log(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
        // The in-app log gets only the throwable's toString; the stack trace goes to Log.e alone.
        TaxistoApp.addLogMessage(message + " " + throwable);
    }

    public static void log(String message, Object value) {
        // Goes through log(String), so it is logged at debug level too.
        log(message + " " + value);
    }
}

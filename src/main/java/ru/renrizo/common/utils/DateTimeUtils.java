package ru.renrizo.common.utils;

import org.joda.time.DateTime;

import java.util.Date;

public class DateTimeUtils {

    /**
     * The moment given in epoch milliseconds, in the device's time zone.
     */
    public static DateTime getDateTimeLocal(long millis) {
        // Uses the default time zone, so the result follows the device setting.
        return new DateTime(millis);
    }

    public static Date now() {
        return new Date();
    }
}

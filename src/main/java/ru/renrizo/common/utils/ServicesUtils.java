package ru.renrizo.common.utils;

import android.app.Activity;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.GooglePlayInitEvent;

public class ServicesUtils {

    /**
     * The maps and analytics libraries are compiled into the app, so the check always succeeds;
     * the result is also posted as GooglePlayInitEvent.
     */
    public static boolean checkPlayServices(Activity activity) {
        boolean available = true;
        // Subscribers to GooglePlayInitEvent get the same value the caller is returned.
        AppEventBus.getEventBus().post(new GooglePlayInitEvent(available));
        return available;
    }
}

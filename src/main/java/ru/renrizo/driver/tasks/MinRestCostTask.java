/*
 * Sends one PropertyRequest to /property through NetworkUtils.postToCommon on the background
 * thread. It reports the outcome on the app event bus from the main thread. Subscribers receive
 * the PropertyResponse on success, or a NullPointerEvent when the call threw or returned null.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.web.PropertyRequest;
import ru.renrizo.common.mobileexchange.model.web.PropertyResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Reads the property with the price of paid rest and posts the bare PropertyResponse on the bus.
 */
public class MinRestCostTask extends AsyncTask<PropertyRequest, Void, PropertyResponse> {

    @Override
    protected PropertyResponse doInBackground(PropertyRequest... params) {

        PropertyResponse response = null;
        try {
            // Only params[0] is sent. Executing with no argument throws inside the try and ends as
            // a NullPointerEvent.
            response = NetworkUtils.postToCommon("/property", params[0], PropertyResponse.class);
        } catch (Exception ex) {
            LogUtil.log("Problem on min rest cost task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(PropertyResponse response) {

        // Exactly one event is posted per run, unless the task is cancelled, in which case
        // onPostExecute is not called.
        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

/*
 * Fetches one property from /property through postToCommon in the background. On success it posts
 * a Pair of the original request and its PropertyResponse on the event bus. Any failure posts a
 * NullPointerEvent instead.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;
import android.util.Pair;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.web.PropertyRequest;
import ru.renrizo.common.mobileexchange.model.web.PropertyResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Reads one property and posts it paired with its request, so the receiver knows the name.
 */
public class PropertyTask extends AsyncTask<PropertyRequest, Void, Pair<PropertyRequest, PropertyResponse>> {

    @Override
    protected Pair<PropertyRequest, PropertyResponse> doInBackground(PropertyRequest... params) {

        Pair<PropertyRequest, PropertyResponse> entry = null;
        try {
            // Goes through postToCommon, where the other tasks shown here use postToDriver.
            PropertyResponse response = NetworkUtils.postToCommon("/property", params[0], PropertyResponse.class);
            if (response != null) {
                // The pair is built only for a non-null response, so a posted Pair always carries
                // one. A null reply falls through as a null entry and becomes a NullPointerEvent
                // below.
                entry = new Pair<>(params[0], response);
            }
        } catch (Exception ex) {
            LogUtil.log("Problem on property task", ex);
        }

        return entry;
    }

    @Override
    protected void onPostExecute(Pair<PropertyRequest, PropertyResponse> entry) {

        if (entry != null) {
            AppEventBus.getEventBus().post(entry);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

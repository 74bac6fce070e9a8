/*
 * Requests drivers' ratings from /ratings on a background thread. It posts the
 * DriversRatingsResponse on the event bus, or a NullPointerEvent when the call threw or returned
 * nothing.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.DriversRatingsRequest;
import ru.renrizo.common.mobileexchange.model.common.DriversRatingsResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Fetches the rating list of drivers and posts it on the bus.
 */
public class RatingTask extends AsyncTask<DriversRatingsRequest, Void, DriversRatingsResponse> {

    @Override
    protected DriversRatingsResponse doInBackground(DriversRatingsRequest... params) {

        DriversRatingsResponse response = null;
        try {
            // The reply is decoded straight into DriversRatingsResponse. An exception from either
            // the post or the decoding is logged and leaves response null.
            response = NetworkUtils.postToDriver("/ratings", params[0], DriversRatingsResponse.class);
        } catch (Exception ex) {
            LogUtil.log("Problem on drivers rating task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(DriversRatingsResponse response) {

        // Exactly one event follows each completed run: either the response or the null marker.
        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

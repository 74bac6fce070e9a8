/*
 * Sends a location time-tracking request to the driver endpoint on a background thread and posts
 * the outcome to the app event bus. A DriverLocationV2Response is posted on success, otherwise a
 * NullPointerEvent, so every execution ends with exactly one post.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.DriverLocationV2Request;
import ru.renrizo.common.mobileexchange.model.driver.DriverLocationV2Response;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class DriverLocationV2Task extends AsyncTask<DriverLocationV2Request, Void, DriverLocationV2Response> {
    @Override
    protected DriverLocationV2Response doInBackground(DriverLocationV2Request... params) {
        DriverLocationV2Response response = null;

        try {
            // Extra arguments beyond the first are ignored. Any thrown exception is logged and
            // turns into the null branch of onPostExecute.
            response = NetworkUtils.postToDriver("/location/timeTracking", params[0], DriverLocationV2Response.class);
        } catch (Exception e) {
            LogUtil.log("Problem on arrived request", e);
        }

        return response;
    }

    @Override
    protected void onPostExecute(DriverLocationV2Response response) {
        // Runs on the main thread once the background call has returned.
        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

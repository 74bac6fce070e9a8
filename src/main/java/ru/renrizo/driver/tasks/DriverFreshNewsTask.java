/*
 * Asks the driver endpoint for fresh news in the background and broadcasts the outcome on the
 * event bus. A DriverFreshNewsResponse is posted when the call returned one, and a
 * NullPointerEvent is posted when it threw or returned null, so listeners get one event per run.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.DriverFreshNewsRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverFreshNewsResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class DriverFreshNewsTask extends AsyncTask<DriverFreshNewsRequest, Void, DriverFreshNewsResponse> {

    @Override
    protected DriverFreshNewsResponse doInBackground(DriverFreshNewsRequest... params) {
        DriverFreshNewsResponse response = null;

        try {
            // Only the first request is sent. If it is missing, the exception is caught below and
            // the result is null.
            response = NetworkUtils.postToDriver("/freshNews", params[0], DriverFreshNewsResponse.class);
        } catch (Exception e) {
            LogUtil.log("Problem on arrived request", e);
        }

        return response;
    }

    @Override
    protected void onPostExecute(DriverFreshNewsResponse response) {
        // Runs on the main thread after doInBackground returns, so this post always comes after
        // the network call has finished.
        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

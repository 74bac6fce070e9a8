/*
 * Marks news as read by posting the first request to the driver endpoint in the background. The
 * ReadNewsResponse is then broadcast on the event bus, or a NullPointerEvent is broadcast when the
 * call failed or returned null.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.ReadNewsRequest;
import ru.renrizo.common.mobileexchange.model.driver.ReadNewsResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class DriverReadNewsTask extends AsyncTask<ReadNewsRequest, Void, ReadNewsResponse> {
    @Override
    protected ReadNewsResponse doInBackground(ReadNewsRequest... params) {
        ReadNewsResponse response = null;

        try {
            // Only the first request is sent. Any exception, including one for a missing argument,
            // is logged and leaves the response null.
            response = NetworkUtils.postToDriver("/setNewsAsRead", params[0], ReadNewsResponse.class);
        } catch (Exception e) {
            LogUtil.log("Problem on arrived request", e);
        }

        return response;
    }

    @Override
    protected void onPostExecute(ReadNewsResponse response) {
        // Runs on the main thread after the background call, so subscribers always receive exactly
        // one event per execution.
        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

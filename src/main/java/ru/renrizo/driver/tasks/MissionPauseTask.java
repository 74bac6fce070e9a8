/*
 * Posts a TripPauseRequest to /mission/pause through NetworkUtils.postToDriver on a background
 * thread. It delivers the ErrorCodeHelper answer, or a NullPointerEvent on failure, to the app
 * event bus from the main thread.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;
import ru.renrizo.common.mobileexchange.model.driver.TripPauseRequest;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Starts or ends a pause in the trip; the server also reports the pause over the socket.
 */
public class MissionPauseTask extends AsyncTask<TripPauseRequest, Void, ErrorCodeHelper> {

    @Override
    protected ErrorCodeHelper doInBackground(TripPauseRequest... params) {

        ErrorCodeHelper response = null;
        try {
            // Only params[0] is sent. Any exception, including a missing argument, is logged and
            // leaves the response null.
            response = NetworkUtils.postToDriver("/mission/pause", params[0], ErrorCodeHelper.class);
        } catch (Exception ex) {
            LogUtil.log("Problem on mission pause task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(ErrorCodeHelper response) {

        if (response != null) {
            // MissionIsActualTask posts the same ErrorCodeHelper type, so subscribers receive both
            // results.
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

/*
 * Sends one GetMissionFromQueueRequest to /mission/fromQueue in the background. The
 * ErrorCodeHelper reply is posted on the event bus, or a NullPointerEvent when no reply arrives.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;
import ru.renrizo.common.mobileexchange.model.driver.GetMissionFromQueueRequest;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Asks for the next mission from the queue and posts the answer on the bus.
 */
public class RequestMissionFromQueque extends AsyncTask<GetMissionFromQueueRequest, Void, ErrorCodeHelper> {

    @Override
    protected ErrorCodeHelper doInBackground(GetMissionFromQueueRequest... params) {

        ErrorCodeHelper response = null;
        try {
            // Only the first request in params is sent. The reply has the same type as the
            // queue-entry and payment answers.
            response = NetworkUtils.postToDriver("/mission/fromQueue", params[0], ErrorCodeHelper.class);
        } catch (Exception ex) {
            LogUtil.log("Problem on mission from queue task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(ErrorCodeHelper response) {

        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            // A fresh NullPointerEvent is created for each failure, so each failed run produces
            // its own event object.
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

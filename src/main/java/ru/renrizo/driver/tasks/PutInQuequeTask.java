/*
 * Sends one PutMissionInQueueRequest to /mission/putInQueue off the main thread. The result goes
 * to the event bus on the main thread: the ErrorCodeHelper answer when there is one, otherwise a
 * NullPointerEvent.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;
import ru.renrizo.common.mobileexchange.model.driver.PutMissionInQueueRequest;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Puts the driver in the queue for a mission and posts the answer on the bus.
 */
public class PutInQuequeTask extends AsyncTask<PutMissionInQueueRequest, Void, ErrorCodeHelper> {

    @Override
    protected ErrorCodeHelper doInBackground(PutMissionInQueueRequest... params) {

        ErrorCodeHelper response = null;
        try {
            // Any exception, including one from a missing params[0], is logged and swallowed,
            // which leaves response null.
            response = NetworkUtils.postToDriver("/mission/putInQueue", params[0], ErrorCodeHelper.class);
        } catch (Exception ex) {
            LogUtil.log("Problem on put mission in queue task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(ErrorCodeHelper response) {

        if (response != null) {
            // Several tasks here post ErrorCodeHelper, so the posted object alone does not show
            // which call it answers.
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

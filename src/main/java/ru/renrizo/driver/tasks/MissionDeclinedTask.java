/*
 * Posts a MissionDeclinedRequest to /missionDeclined through NetworkUtils.postToDriver off the
 * main thread. In onPostExecute it puts either the MissionDeclinedResponse or a NullPointerEvent
 * on the app event bus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.MissionDeclinedRequest;
import ru.renrizo.common.mobileexchange.model.driver.MissionDeclinedResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Hands the current mission over to other drivers after a breakdown and posts the answer on the bus.
 */
public class MissionDeclinedTask extends AsyncTask<MissionDeclinedRequest, Void, MissionDeclinedResponse> {

    @Override
    protected MissionDeclinedResponse doInBackground(MissionDeclinedRequest... params) {

        MissionDeclinedResponse response = null;
        try {
            // Any exception, including an empty argument list, is logged and leaves the response
            // null.
            response = NetworkUtils.postToDriver("/missionDeclined", params[0], MissionDeclinedResponse.class);
        } catch (Exception ex) {
            LogUtil.log("Problem on mission declined task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(MissionDeclinedResponse response) {

        // A thrown call and a null answer both end as the same NullPointerEvent, so subscribers
        // cannot tell them apart.
        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

/*
 * Asks the driver endpoint to take a previously declined mission, running the POST in the
 * background. On the main thread it posts the typed response, or a NullPointerEvent on any
 * failure, to the app event bus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.TakeMissionDeclinedRequest;
import ru.renrizo.common.mobileexchange.model.driver.TakeMissionDeclinedResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class TakingNewCrashedMissionTask extends AsyncTask<TakeMissionDeclinedRequest, Void, TakeMissionDeclinedResponse> {


    @Override
    protected TakeMissionDeclinedResponse doInBackground(TakeMissionDeclinedRequest... params) {

        TakeMissionDeclinedResponse result = null;

        try {

            result = NetworkUtils.postToDriver("/takeMissionDeclined", params [0], TakeMissionDeclinedResponse.class);
        } catch (Exception ex) {
            // Only the exception message is logged, not the stack trace; the null result then
            // drives the failure event.
            LogUtil.log("Exception", ex.getMessage());
        }

        return result;
    }

    @Override
    protected void onPostExecute(TakeMissionDeclinedResponse response) {

        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

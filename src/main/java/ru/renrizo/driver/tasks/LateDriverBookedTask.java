/*
 * Posts a late-booking request to the driver endpoint on a background thread, logging markers
 * before and after the call, and then broadcasts the LateDriverBookedResponse or a
 * NullPointerEvent on the event bus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.LateDriverBookedRequest;
import ru.renrizo.common.mobileexchange.model.driver.LateDriverBookedResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class LateDriverBookedTask extends AsyncTask<LateDriverBookedRequest, Void, LateDriverBookedResponse> {

    @Override
    protected LateDriverBookedResponse doInBackground(LateDriverBookedRequest... params) {
        LateDriverBookedResponse response = null;
        // Logged before the network call, so the entry appears even when the call then fails.
        LogUtil.log("TestN LoginDriverTask");
        try {
            response = NetworkUtils.postToDriver("/lateDriverBookedMin", params[0], LateDriverBookedResponse.class);
            // Reached only when postToDriver did not throw, so this entry may show a null response
            // but never follows an exception.
            LogUtil.log("TestN LoginDriverTask response", response);
        } catch (Exception e) {
            // Any exception, including one from calling execute with no arguments, lands here and
            // leaves the response null.
            LogUtil.log("Problem on login driver", e);
        }

        return response;
    }

    @Override
    protected void onPostExecute(LateDriverBookedResponse response) {
        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            // Subscribers receive this instead of a response whenever the result is null.
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

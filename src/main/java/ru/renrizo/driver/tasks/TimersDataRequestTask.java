/*
 * Saves timer data by posting it to the driver endpoint on a background thread. It then publishes
 * the TimersDataResponse, or a NullPointerEvent if nothing came back, on the app event bus from
 * the main thread.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.TimersDataRequest;
import ru.renrizo.common.mobileexchange.model.driver.TimersDataResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class TimersDataRequestTask extends AsyncTask<TimersDataRequest, Void, TimersDataResponse> {

    @Override
    protected TimersDataResponse doInBackground(TimersDataRequest... params) {

        TimersDataResponse response = null;
        LogUtil.log("TestN LoginDriverTask");

        try {

            response = NetworkUtils.postToDriver("/saveTimersData", params [0], TimersDataResponse.class);
            // Reached only when the POST did not throw, so the response is logged before
            // onPostExecute checks it for null.
            LogUtil.log("TestN LoginDriverTask response", response);
        } catch (Exception ex) {
            LogUtil.log("Problem on login driver", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(TimersDataResponse response) {

        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

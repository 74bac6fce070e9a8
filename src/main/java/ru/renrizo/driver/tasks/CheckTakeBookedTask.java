/*
 * Posts a CheckTakeBookedRequest to /checkTakeBooked in the background. On the UI thread it
 * forwards the CheckTakeBookedResponse, or a NullPointerEvent when the result is null, to
 * AppEventBus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.CheckTakeBookedRequest;
import ru.renrizo.common.mobileexchange.model.driver.CheckTakeBookedResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class CheckTakeBookedTask  extends AsyncTask<CheckTakeBookedRequest,Void,CheckTakeBookedResponse> {
    @Override
    protected CheckTakeBookedResponse doInBackground(CheckTakeBookedRequest... request) {
        CheckTakeBookedResponse response = null;
        try {
            // Uses only the first request; exceptions are caught and logged, so failure shows up
            // only as null.
            response = NetworkUtils.postToDriver("/checkTakeBooked", request[0],  CheckTakeBookedResponse.class);

        } catch (Exception e) {
            LogUtil.log("Problem on request info about booked tasks", e);
        }
        return response;
    }
    @Override
    protected void onPostExecute(CheckTakeBookedResponse  result) {
        // The else branch is what listeners see on any failure, since no exception leaves
        // doInBackground.
        if (result != null) {
            AppEventBus.getEventBus().post(result);
        } else {
            NullPointerEvent responseEvent = new NullPointerEvent();
            AppEventBus.getEventBus().post(responseEvent);
        }
    }
}

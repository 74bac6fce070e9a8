/*
 * Asks /actualMissionInRadius for actual missions in radius off the main thread. It then posts the
 * ActualMissionInRadiusResponse, or a NullPointerEvent if there is none, to AppEventBus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.ActualMissionInRadiusRequest;
import ru.renrizo.common.mobileexchange.model.driver.ActualMissionInRadiusResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class CheckResortActualMissionsTask extends AsyncTask<ActualMissionInRadiusRequest,Void, ActualMissionInRadiusResponse> {
    @Override
    protected ActualMissionInRadiusResponse doInBackground(ActualMissionInRadiusRequest... request) {

        ActualMissionInRadiusResponse response = null;

        try {
            // Only request[0] is sent; a missing argument or any send or parse exception is logged
            // and yields null.
            response = NetworkUtils.postToDriver("/actualMissionInRadius", request[0], ActualMissionInRadiusResponse.class);

        } catch (Exception e) {
            LogUtil.log("Problem on request info about booked tasks", e);
        }
        return response;
    }
    @Override
    protected void onPostExecute(ActualMissionInRadiusResponse  result) {
        // The bus receives the response object itself, so subscribers pick it out by its
        // ActualMissionInRadiusResponse type.
        if (result != null) {
            AppEventBus.getEventBus().post(result);
        } else {
            NullPointerEvent responseEvent = new NullPointerEvent();
            AppEventBus.getEventBus().post(responseEvent);
        }

    }
}

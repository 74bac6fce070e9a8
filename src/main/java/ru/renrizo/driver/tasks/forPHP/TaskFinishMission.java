/*
 * Sends mission-finished information to /MissionFinishedInfo in the background and, unlike
 * FinishedMissionTask, which uses the same endpoint and types, publishes the outcome. It posts the
 * MissionFinishedResponse on success or a NullPointerEvent on failure, on the main thread.
 */
package ru.renrizo.driver.tasks.forPHP;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.MissionFinishedRequest;
import ru.renrizo.common.mobileexchange.model.driver.MissionFinishedResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class TaskFinishMission extends AsyncTask<MissionFinishedRequest, Void, MissionFinishedResponse> {


    @Override
    protected MissionFinishedResponse doInBackground(MissionFinishedRequest... params) {
        // Left null when the call or the access to params[0] throws, which selects the
        // NullPointerEvent branch below.
        MissionFinishedResponse response = null;
        try {
            response = NetworkUtils.postToDriverPHP("/MissionFinishedInfo", params[0], MissionFinishedResponse.class);
        } catch (Exception e) {
            LogUtil.log("Problem on mission finishing request", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(MissionFinishedResponse response) {
        if (response != null){
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent nullPointerEvent = new NullPointerEvent();
            AppEventBus.getEventBus().post(nullPointerEvent);
        }
    }
}

/*
 * Sends mission-finished information to /MissionFinishedInfo in the background and discards the
 * reply.
 */
package ru.renrizo.driver.tasks.forPHP;

import android.os.AsyncTask;

import ru.renrizo.common.mobileexchange.model.driver.MissionFinishedRequest;
import ru.renrizo.common.mobileexchange.model.driver.MissionFinishedResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class FinishedMissionTask extends AsyncTask<MissionFinishedRequest, Void, MissionFinishedResponse> {

    public FinishedMissionTask() {
    }

    @Override
    protected MissionFinishedResponse doInBackground(MissionFinishedRequest... params) {
        MissionFinishedResponse response = null;
        try {
            // Exceptions are only logged, leaving a null result.
            response = NetworkUtils.postToDriverPHP("/MissionFinishedInfo", params[0], MissionFinishedResponse.class);
        } catch (Exception e) {
            LogUtil.log("Problem on mission finishing request", e);
        }
        return response;
    }

    /**
     * No event is posted for success or failure; TaskFinishMission calls the same endpoint and
     * does post its reply on the event bus.
     */
    @Override
    protected void onPostExecute(MissionFinishedResponse response) {
    }
}

/*
 * Fetches the actual-mission id list from the driver endpoint on a background thread. From the UI
 * thread it then posts the result, or a NullPointerEvent on failure, to AppEventBus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.ActualMissionListRequest;
import ru.renrizo.common.mobileexchange.model.driver.ActualMissionListResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class ActualMissionTask  extends AsyncTask<ActualMissionListRequest,Void, ActualMissionListResponse> {
    /**
     * Runs off the main thread as AsyncTask arranges; any exception while sending or parsing is
     * logged and swallowed, leaving response null.
     */
    @Override
    protected ActualMissionListResponse doInBackground(ActualMissionListRequest... request) {
        ActualMissionListResponse response = null;
        try {
            // Only the first request argument is sent; calling with none throws inside the try.
            response = NetworkUtils.postToDriver("/actualMissionIdList", request[0], ActualMissionListResponse.class);

        } catch (Exception e) {
            LogUtil.log("Problem on request info about booked tasks", e);
        }
        return response;
    }
    @Override
    protected void onPostExecute(ActualMissionListResponse result) {
        // A null result, whether from a caught exception or from postToDriver itself, is reported
        // as a NullPointerEvent so subscribers still hear back.
        if (result != null) {
            AppEventBus.getEventBus().post(result);
        } else {
            NullPointerEvent responseEvent = new NullPointerEvent();
            AppEventBus.getEventBus().post(responseEvent);
        }

    }
}

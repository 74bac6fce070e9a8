/*
 * Asks the server to assign a mission by posting to /mission/assign in the background. The reply,
 * or a NullPointerEvent when it is null, goes to AppEventBus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.AssignMissionRequest;
import ru.renrizo.common.mobileexchange.model.driver.AssignMissionResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class AssignMissionRequestTask extends AsyncTask<AssignMissionRequest, Void, AssignMissionResponse> {

    @Override
    protected AssignMissionResponse doInBackground(AssignMissionRequest... params) {
        AssignMissionResponse response = null;

        try {
            // Only params[0] is sent; calling execute with no arguments throws an index error,
            // which the catch turns into a null response.
            response = NetworkUtils.postToDriver("/mission/assign", params[0], AssignMissionResponse.class);

        } catch (Exception e) {
            LogUtil.log("Problem on assigning mission request to driver!", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(AssignMissionResponse result) {
        // The NullPointerEvent is created with no arguments and nothing set on it, the same way
        // the other tasks here do it.
        if (result != null) {
            AppEventBus.getEventBus().post(result);
        } else {
            NullPointerEvent responseEvent = new NullPointerEvent();
            AppEventBus.getEventBus().post(responseEvent);
        }
    }
}

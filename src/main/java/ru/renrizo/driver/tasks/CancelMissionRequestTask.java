/*
 * Cancels a mission by posting a CancelMissionRequest to /mission/cancel on a background thread.
 * On the UI thread the response, or a NullPointerEvent for a null result, goes to AppEventBus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.CancelMissionRequest;
import ru.renrizo.common.mobileexchange.model.common.CancelMissionResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class CancelMissionRequestTask extends AsyncTask<CancelMissionRequest, Void, CancelMissionResponse> {

    /**
     * An exception is caught and logged, not rethrown, so the task reaches onPostExecute with null
     * instead of failing.
     */
    @Override
    protected CancelMissionResponse doInBackground(CancelMissionRequest... params) {
        CancelMissionResponse response = null;

        try {
            // Uses only the first parameter; a missing one throws inside the try.
            response = NetworkUtils.postToDriver("/mission/cancel", params[0], CancelMissionResponse.class);

        } catch (Exception e) {
            LogUtil.log("Problem on assigning mission request to driver!", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(CancelMissionResponse result) {
        // Posting the NullPointerEvent on failure means listeners waiting for the cancel reply are
        // still notified.
        if (result != null) {
            AppEventBus.getEventBus().post(result);
        } else {
            NullPointerEvent responseEvent = new NullPointerEvent();
            AppEventBus.getEventBus().post(responseEvent);
        }
    }
}

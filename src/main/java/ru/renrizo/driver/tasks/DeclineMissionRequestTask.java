/*
 * Declines a mission by posting to /mission/decline in the background. It then publishes the
 * DeclineMissionResponse or, if that is null, a NullPointerEvent on AppEventBus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.DeclineMissionRequest;
import ru.renrizo.common.mobileexchange.model.driver.DeclineMissionResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class DeclineMissionRequestTask extends AsyncTask<DeclineMissionRequest, Void, DeclineMissionResponse> {

    @Override
    protected DeclineMissionResponse doInBackground(DeclineMissionRequest... params) {
        DeclineMissionResponse response = null;

        try {
            // Reads params[0] only; errors while sending or parsing are caught and logged, so the
            // method returns null instead of throwing.
            response = NetworkUtils.postToDriver("/mission/decline", params[0], DeclineMissionResponse.class);

        } catch (Exception e) {
            LogUtil.log("Problem on requesting mission decline", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(DeclineMissionResponse result) {
        // Runs on the UI thread after doInBackground; the null check picks which of the two event
        // types subscribers receive.
        if (result != null) {
            AppEventBus.getEventBus().post(result);
        } else {
            NullPointerEvent responseEvent = new NullPointerEvent();
            AppEventBus.getEventBus().post(responseEvent);
        }
    }
}

/*
 * Sends a version check to /checkVersion through postToCommon, not the postToDriver used by the
 * other tasks here. It posts the response or a NullPointerEvent to AppEventBus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.CheckVersionRequest;
import ru.renrizo.common.mobileexchange.model.common.CheckVersionResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class CheckVersionTask extends AsyncTask<CheckVersionRequest, Void, CheckVersionResponse> {
    @Override
    protected CheckVersionResponse doInBackground(CheckVersionRequest... params) {
        CheckVersionResponse result = null;
        try {
            // Only params[0] is sent; on an exception just its message is logged, without the
            // stack trace, and result stays null.
            result = NetworkUtils.postToCommon("/checkVersion", params[0], CheckVersionResponse.class);
        } catch (Exception e) {
            LogUtil.log("Exception", e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(CheckVersionResponse response) {
        // A null from either a failure or the call itself becomes a NullPointerEvent.
        if (response != null) {

            AppEventBus.getEventBus().post(response);

        } else {
            NullPointerEvent responseEvent = new NullPointerEvent();
            AppEventBus.getEventBus().post(responseEvent);
        }

    }
}

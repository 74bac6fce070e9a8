/*
 * Posts a driver phone confirmation request to /confirmationPhone off the main thread. On the UI
 * thread it forwards the response or a NullPointerEvent to AppEventBus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.DriverConfirmationPhoneRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverConfirmationPhoneResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class ConfirmationPhoneTask extends AsyncTask<DriverConfirmationPhoneRequest, Void, DriverConfirmationPhoneResponse> {

    @Override
    protected DriverConfirmationPhoneResponse doInBackground(DriverConfirmationPhoneRequest... params) {
        DriverConfirmationPhoneResponse response = null;

        try {
            // Only params[0] is sent; any exception, including one from an empty argument list, is
            // logged and leaves response null.
            response = NetworkUtils.postToDriver("/confirmationPhone", params[0], DriverConfirmationPhoneResponse.class);

        } catch (Exception e) {
            LogUtil.log("Problem on driver free or busy task", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(DriverConfirmationPhoneResponse result) {
        // A null response carries no reason, so all failures reach listeners as the same kind of
        // NullPointerEvent.
        if (result != null) {
            AppEventBus.getEventBus().post(result);
        } else {
            NullPointerEvent responseEvent = new NullPointerEvent();
            AppEventBus.getEventBus().post(responseEvent);
        }
    }
}

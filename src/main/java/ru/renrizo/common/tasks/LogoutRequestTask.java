/*
 * Sends one POST to /common/logout off the main thread and posts the parsed ErrorCodeHelper on the
 * app event bus. A failed call posts a NullPointerEvent instead. A subscriber that listens only
 * for ErrorCodeHelper misses the failure case.
 */
package ru.renrizo.common.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;
import ru.renrizo.common.mobileexchange.model.common.LogoutRequest;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Ends the session on the server and posts the answer on the bus.
 */
public class LogoutRequestTask extends AsyncTask<LogoutRequest, Void, ErrorCodeHelper> {

    @Override
    protected ErrorCodeHelper doInBackground(LogoutRequest... params) {

        ErrorCodeHelper response = null;
        try {
            // Only params[0] is sent. Missing arguments, error statuses and unreadable JSON are
            // caught below.
            response = NetworkUtils.postToCommon("/logout", params[0], ErrorCodeHelper.class);
        } catch (Exception ex) {
            // The exception is logged and dropped, so the event carries no cause.
            LogUtil.log("Problem on logout task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(ErrorCodeHelper response) {

        // onPostExecute runs on the main thread, so subscribers are called there.
        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

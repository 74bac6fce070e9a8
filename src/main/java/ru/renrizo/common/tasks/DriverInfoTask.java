/*
 * Runs one POST to /common/driver/info off the main thread and reports the result on the app event
 * bus. A parsed DriverInfo is posted on success, and a NullPointerEvent after any failure.
 * Subscribers need to listen for both types.
 */
package ru.renrizo.common.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.DriverInfo;
import ru.renrizo.common.mobileexchange.model.common.DriverInfoRequest;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Fetches a driver's card and posts the DriverInfo on the bus.
 */
public class DriverInfoTask extends AsyncTask<DriverInfoRequest, Void, DriverInfo> {

    @Override
    protected DriverInfo doInBackground(DriverInfoRequest... params) {

        DriverInfo response = null;
        try {
            // Only the first request is used. A missing argument, a non-2xx status or a parse
            // error is caught below.
            response = NetworkUtils.postToCommon("/driver/info", params[0], DriverInfo.class);
        } catch (Exception ex) {
            // The error goes only to the log, so listeners see an empty event without a cause.
            LogUtil.log("Problem on driver info task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(DriverInfo response) {

        // onPostExecute runs on the main thread, so subscribers are called there.
        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

/*
 * Fetches the system configuration from the common endpoint's version-3 path off the main thread
 * and publishes the result on the app event bus. Failures become a NullPointerEvent with check set
 * to true. The other request tasks here post the event without setting check, which lets
 * subscribers tell this failure apart.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.SystemConfigurationRequest;
import ru.renrizo.common.mobileexchange.model.common.SystemConfiguration_V3_Response;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class SystemConfigRequestTask extends AsyncTask<SystemConfigurationRequest, Void, SystemConfiguration_V3_Response> {

    @Override
    protected SystemConfiguration_V3_Response doInBackground(SystemConfigurationRequest... params) {

        SystemConfiguration_V3_Response response = null;
        try {
            LogUtil.log("START TEST SystemConfigurationRequest");
            // Only the first request is sent; an empty argument list is caught below like any
            // other failure.
            response = NetworkUtils.postToCommon("/configuration/v3", params [0], SystemConfiguration_V3_Response.class);

        } catch (Exception ex) {
            LogUtil.log("Problem configuration request to driver!", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(SystemConfiguration_V3_Response response) {

        // Logged before the null check, so a failed request also leaves a log entry with a null
        // response.
        LogUtil.log("SYSTEM CONFIG", response);
        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            event.setCheck(true);
            AppEventBus.getEventBus().post(event);
        }
    }
}

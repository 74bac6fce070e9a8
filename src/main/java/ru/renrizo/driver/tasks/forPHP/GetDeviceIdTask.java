/*
 * Asks /GetDeviceId for a device id on a background thread and posts the GetDeviceIdResponse on
 * the app event bus from the main thread, or a NullPointerEvent if no response object was
 * obtained.
 */
package ru.renrizo.driver.tasks.forPHP;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.GetDeviceIdRequest;
import ru.renrizo.common.mobileexchange.model.driver.GetDeviceIdResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class GetDeviceIdTask extends AsyncTask<GetDeviceIdRequest, Void, GetDeviceIdResponse> {

    @Override
    protected GetDeviceIdResponse doInBackground(GetDeviceIdRequest... params) {
        // Any exception from the call or from indexing params leaves this null, which drives the
        // NullPointerEvent branch.
        GetDeviceIdResponse response = null;
        try {
            response = NetworkUtils.postToDriverPHP("/GetDeviceId", params[0], GetDeviceIdResponse.class);
        } catch (Exception e) {
            LogUtil.log("Problem on mission finishing request", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(GetDeviceIdResponse response) {
        if(response != null) {
            AppEventBus.getEventBus().post(response);
        }else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);

        }
    }
}

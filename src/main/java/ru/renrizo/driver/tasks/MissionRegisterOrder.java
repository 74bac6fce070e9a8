/*
 * Posts a RegisterOrderDriverRequest to /registerOrder on a background thread and parses the reply
 * as RegisterOrderDriver_V2_Response. onPostExecute puts that response on the app event bus, or a
 * NullPointerEvent if the call threw or returned null.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.billing.paymobile.RegisterOrderDriverRequest;
import ru.renrizo.common.mobileexchange.model.common.billing.paymobile.RegisterOrderDriver_V2_Response;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Registers the card payment order of a mission and posts the answer on the bus.
 */
public class MissionRegisterOrder extends AsyncTask<RegisterOrderDriverRequest, Void, RegisterOrderDriver_V2_Response> {

    @Override
    protected RegisterOrderDriver_V2_Response doInBackground(RegisterOrderDriverRequest... params) {

        RegisterOrderDriver_V2_Response response = null;
        try {
            // Only params[0] is sent. Any exception is logged and leaves the response null instead
            // of reaching the caller.
            response = NetworkUtils.postToDriver("/registerOrder", params[0], RegisterOrderDriver_V2_Response.class);
        } catch (Exception ex) {
            LogUtil.log("Problem on register order task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(RegisterOrderDriver_V2_Response response) {

        // One event is posted per completed run. If the task is cancelled, nothing is posted
        // because onPostExecute is skipped.
        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

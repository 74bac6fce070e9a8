/*
 * Posts one ReroutingRequest to /mission/rerouting in the background. The ErrorCodeHelper answer
 * is published on the event bus from the main thread, with a NullPointerEvent when the answer is
 * missing.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;
import ru.renrizo.common.mobileexchange.model.driver.ReroutingRequest;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Sends the new destination of the trip and posts the answer on the bus.
 */
public class ReroutingTask extends AsyncTask<ReroutingRequest, Void, ErrorCodeHelper> {

    @Override
    protected ErrorCodeHelper doInBackground(ReroutingRequest... params) {

        ErrorCodeHelper response = null;
        try {
            // Any exception thrown by the post or its decoding is logged and leaves a null
            // response.
            response = NetworkUtils.postToDriver("/mission/rerouting", params[0], ErrorCodeHelper.class);
        } catch (Exception ex) {
            LogUtil.log("Problem on rerouting task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(ErrorCodeHelper response) {

        if (response != null) {
            // By type alone, receivers cannot tell this answer apart from the ErrorCodeHelper
            // posted by the pay and queue tasks.
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

/*
 * Retrieves driver requisites from the versioned driver endpoint on a background thread and posts
 * the result to the app event bus. The request type comes from the web model package, while the
 * response is the driver-side V2 type; on failure a NullPointerEvent is posted in its place.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.DriverRequisiteResponseV2;
import ru.renrizo.common.mobileexchange.model.web.DriverRequisiteRequest;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class DriverRequisiteTask extends AsyncTask<DriverRequisiteRequest, Void, DriverRequisiteResponseV2> {

    @Override
    protected DriverRequisiteResponseV2 doInBackground(DriverRequisiteRequest... params) {
        DriverRequisiteResponseV2 response = null;

        try {
            // Only the first argument is sent. The body is parsed into DriverRequisiteResponseV2,
            // and any exception is logged and yields null.
            response = NetworkUtils.postToDriver("/requisite/v2", params[0], DriverRequisiteResponseV2.class);
        } catch (Exception e) {
            LogUtil.log("Problem on arrived request", e);
        }

        return response;
    }

    @Override
    protected void onPostExecute(DriverRequisiteResponseV2 response) {
        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            // Subscribers must listen for this event type to learn that the requisite call
            // produced nothing.
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

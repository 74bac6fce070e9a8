/*
 * Sends the start time for a booked mission to the driver endpoint in the background and reports
 * back through the app event bus. It posts the TimeStartBookedResponse when one arrives, otherwise
 * a NullPointerEvent.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.TimeStartBookedRequest;
import ru.renrizo.common.mobileexchange.model.driver.TimeStartBookedResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class TimeStartBookedTask extends AsyncTask<TimeStartBookedRequest, Void, TimeStartBookedResponse> {

    @Override
    protected TimeStartBookedResponse doInBackground(TimeStartBookedRequest... request) {

        TimeStartBookedResponse response = null;

        try {
            // Uses only the first request; an empty argument list or any network or parsing error
            // is caught below and yields null.
            response = NetworkUtils.postToDriver("/timeStartBooked", request [0], TimeStartBookedResponse.class);
        } catch (Exception ex) {
            LogUtil.log("Problem receiving rating list for drivers", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(TimeStartBookedResponse response) {

        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

/*
 * Requests a trip's details text from /tripDetailsText with one GetTripDetailsTextRequest on a
 * background thread. It then posts the GetTripDetailsTextResponse on the event bus, or a
 * NullPointerEvent when the call threw or returned null.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.client.GetTripDetailsTextRequest;
import ru.renrizo.common.mobileexchange.model.client.GetTripDetailsTextResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Asks for the text of a trip's details and posts it on the bus.
 */
public class SendTripDetailsTextTask extends AsyncTask<GetTripDetailsTextRequest, Void, GetTripDetailsTextResponse> {

    @Override
    protected GetTripDetailsTextResponse doInBackground(GetTripDetailsTextRequest... params) {

        GetTripDetailsTextResponse response = null;
        try {
            // The request and response types come from the client model package but are sent with
            // postToDriver, like the other tasks here.
            response = NetworkUtils.postToDriver("/tripDetailsText", params[0], GetTripDetailsTextResponse.class);
        } catch (Exception ex) {
            LogUtil.log("Problem on trip details text task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(GetTripDetailsTextResponse response) {

        // Each completed run ends in exactly one bus post, so a subscriber waiting on this call
        // receives one of two event types.
        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

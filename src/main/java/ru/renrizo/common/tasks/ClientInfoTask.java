/*
 * Runs one POST to /common/client/info off the main thread and reports the result on the app event
 * bus. On success it posts the parsed ClientInfo; after any failure it posts a NullPointerEvent.
 * Subscribers must handle both event types to hear every outcome.
 */
package ru.renrizo.common.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.ClientInfo;
import ru.renrizo.common.mobileexchange.model.common.ClientInfoRequest;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Fetches a client's card and posts the ClientInfo on the bus.
 */
public class ClientInfoTask extends AsyncTask<ClientInfoRequest, Void, ClientInfo> {

    @Override
    protected ClientInfo doInBackground(ClientInfoRequest... params) {

        ClientInfo response = null;
        try {
            // Only params[0] is sent. An empty array, an HTTP error status or bad JSON is caught
            // below.
            response = NetworkUtils.postToCommon("/client/info", params[0], ClientInfo.class);
        } catch (Exception ex) {
            // The exception is logged and not passed on, so the event cannot tell subscribers the
            // cause.
            LogUtil.log("Problem on client info task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(ClientInfo response) {

        // onPostExecute runs on the main thread, so subscribers are called there.
        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

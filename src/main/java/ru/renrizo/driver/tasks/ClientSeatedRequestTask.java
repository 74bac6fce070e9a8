/*
 * Reports the client as seated by posting to /mission/seated in the background. It then posts the
 * ClientSeatedResponse, or a NullPointerEvent when it is null, to AppEventBus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;
import android.util.Log;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.ClientSeatedRequest;
import ru.renrizo.common.mobileexchange.model.driver.ClientSeatedResponse;
import ru.renrizo.common.utils.NetworkUtils;

public class ClientSeatedRequestTask extends AsyncTask<ClientSeatedRequest, Void, ClientSeatedResponse> {
    @Override
    protected ClientSeatedResponse doInBackground(ClientSeatedRequest... params) {
        ClientSeatedResponse response = null;
        try {
            // Only params[0] is sent; an empty call throws inside the try.
            response = NetworkUtils.postToDriver("/mission/seated", params[0], ClientSeatedResponse.class);
        } catch (Exception e) {
            // Failures go to android.util.Log under the MainActivity tag with the exception
            // attached, instead of LogUtil; response stays null, so listeners get a
            // NullPointerEvent.
            Log.e("MainActivity", e.getMessage(), e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(ClientSeatedResponse result) {
        if (result != null) {
            AppEventBus.getEventBus().post(result);
        } else {
            NullPointerEvent responseEvent = new NullPointerEvent();
            AppEventBus.getEventBus().post(responseEvent);
        }
    }
}

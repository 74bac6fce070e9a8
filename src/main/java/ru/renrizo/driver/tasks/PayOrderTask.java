/*
 * Posts one PayOrderRequest to /payOrder on a background thread. The ErrorCodeHelper answer is
 * published on the event bus from onPostExecute, which AsyncTask runs on the main thread.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;
import ru.renrizo.common.mobileexchange.model.common.billing.paymobile.PayOrderRequest;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Asks the server to charge the registered order and posts the answer on the bus.
 */
public class PayOrderTask extends AsyncTask<PayOrderRequest, Void, ErrorCodeHelper> {

    @Override
    protected ErrorCodeHelper doInBackground(PayOrderRequest... params) {

        ErrorCodeHelper response = null;
        try {
            // Only params[0] is sent. Calling execute with no request throws here, the exception
            // is caught, and the run ends as a NullPointerEvent.
            response = NetworkUtils.postToDriver("/payOrder", params[0], ErrorCodeHelper.class);
        } catch (Exception ex) {
            LogUtil.log("Problem on pay order task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(ErrorCodeHelper response) {

        // A null answer is replaced by a NullPointerEvent, so every completed run posts exactly
        // one event.
        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

/*
 * Sends one PayOrderFinishRequest to /payOrderFinish through NetworkUtils.postToDriver on a
 * background thread. It then posts the ErrorCodeHelper reply on the app's event bus from
 * onPostExecute, or a NullPointerEvent when there is no reply.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;
import ru.renrizo.common.mobileexchange.model.common.billing.paymobile.PayOrderFinishRequest;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Finishes the card payment once the client agreed; the result then arrives over the socket.
 */
public class PayOrderFinishTask extends AsyncTask<PayOrderFinishRequest, Void, ErrorCodeHelper> {

    @Override
    protected ErrorCodeHelper doInBackground(PayOrderFinishRequest... params) {

        // Stays null when the post throws, so a failed call and a null reply reach onPostExecute
        // the same way.
        ErrorCodeHelper response = null;
        try {
            response = NetworkUtils.postToDriver("/payOrderFinish", params[0], ErrorCodeHelper.class);
        } catch (Exception ex) {
            LogUtil.log("Problem on pay order finish task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(ErrorCodeHelper response) {

        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            // This marker is posted instead of a reply, so bus subscribers still learn that the
            // request ended without one.
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

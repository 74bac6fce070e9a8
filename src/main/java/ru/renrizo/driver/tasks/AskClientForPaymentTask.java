/*
 * Sends an ask-client-for-payment-card request to the driver endpoint in the background. On the UI
 * thread it then posts the response object, or a NullPointerEvent if none came back, to
 * AppEventBus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.billing.paymobile.AskClientForPaymentCardRequest;
import ru.renrizo.common.mobileexchange.model.common.billing.paymobile.AskClientForPaymentCardResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class AskClientForPaymentTask extends AsyncTask<AskClientForPaymentCardRequest, Void, AskClientForPaymentCardResponse> {

    /**
     * Exceptions are caught and logged rather than rethrown, so a network or parsing failure
     * surfaces only as a null response.
     */
    @Override
    protected AskClientForPaymentCardResponse doInBackground(AskClientForPaymentCardRequest... params) {
        AskClientForPaymentCardResponse response = null;

        try {
            // Only the first argument is sent; none given throws inside the try.
            response = NetworkUtils.postToDriver("/askClientForPaymentCard", params[0], AskClientForPaymentCardResponse.class);

        } catch (Exception e) {
            LogUtil.log("Problem on assigning mission request to driver!", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(AskClientForPaymentCardResponse result) {
        // Subscribers tell success from failure by the posted object's type: the response class on
        // success, NullPointerEvent otherwise.
        if (result != null) {
            AppEventBus.getEventBus().post(result);
        } else {
            NullPointerEvent responseEvent = new NullPointerEvent();
            AppEventBus.getEventBus().post(responseEvent);
        }
    }
}

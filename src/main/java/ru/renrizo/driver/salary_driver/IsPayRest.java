/*
 * The request runs on AsyncTask's background thread, and the outcome goes to onPostExecute on the
 * main thread, which posts it to AppEventBus. Callers get the result only through bus subscribers,
 * not through a return value.
 */
package ru.renrizo.driver.salary_driver;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.BusyIsPaymentRequest;
import ru.renrizo.common.mobileexchange.model.driver.BusyIsPaymentResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

// Posts a busy-payment request and publishes the response, or a NullPointerEvent on failure
public class IsPayRest extends AsyncTask<BusyIsPaymentRequest,Void,BusyIsPaymentResponse> {
    @Override
    protected BusyIsPaymentResponse doInBackground(BusyIsPaymentRequest... params) {
        BusyIsPaymentResponse response = null;
        try {
            // Only params[0] is sent; any further requests passed to execute are ignored.
            response = NetworkUtils.postToDriver("/busyIsPayment", params[0], BusyIsPaymentResponse.class);
        } catch (Exception e) {
            // The exception is logged and response stays null, which onPostExecute turns into the
            // error event.
            LogUtil.log("Problem on arrived request", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(BusyIsPaymentResponse result) {
        if (result != null) {
            AppEventBus.getEventBus().post(result);
        } else {
            NullPointerEvent errorResponse = new NullPointerEvent();
            AppEventBus.getEventBus().post(errorResponse);
        }
    }
}

/*
 * Posts a service-price request to the driver endpoint on a background thread and reports the
 * outcome on the app event bus from the main thread. On success the parsed response object itself
 * is posted; when the call fails or returns nothing, a NullPointerEvent is posted instead, so
 * subscribers listen for both types.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.ServicePriceRequest;
import ru.renrizo.common.mobileexchange.model.common.ServicePriceResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class ServicePriceTask extends AsyncTask<ServicePriceRequest, Void, ServicePriceResponse> {

    @Override
    protected ServicePriceResponse doInBackground(ServicePriceRequest... params) {

        ServicePriceResponse response = null;
        try {

            // Only the first request is sent; an empty argument list throws inside the try and
            // ends as a null result.
            response = NetworkUtils.postToDriver("/servicesPrices", params [0], ServicePriceResponse.class);

        } catch (Exception ex) {
            LogUtil.log("Problem on driver free or busy task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(ServicePriceResponse response) {

        if (response != null) {
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

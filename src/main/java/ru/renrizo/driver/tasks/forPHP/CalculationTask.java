/*
 * Sends a price calculation request to the /PriceCalculation endpoint on a background thread. Back
 * on the main thread, it posts the reply on the app event bus, or a NullPointerEvent when no reply
 * was obtained.
 */
package ru.renrizo.driver.tasks.forPHP;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.PriceCalculationRequest;
import ru.renrizo.common.mobileexchange.model.driver.PriceCalculationResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class CalculationTask extends AsyncTask<PriceCalculationRequest, Void, PriceCalculationResponse> {



    @Override
    protected PriceCalculationResponse doInBackground(PriceCalculationRequest... params) {
        // Stays null when the call throws, including when params is empty, which routes
        // onPostExecute to the NullPointerEvent branch.
        PriceCalculationResponse response = null;
        try {
            response = NetworkUtils.postToDriverPHP("/PriceCalculation", params[0], PriceCalculationResponse.class);
        } catch (Exception e) {
            LogUtil.log("Problem on price recalculation request", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(PriceCalculationResponse response) {
        if(response != null){
            AppEventBus.getEventBus().post(response);
        }else{
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

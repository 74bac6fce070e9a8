/*
 * Posts a cash-flow request to /CashFlow on a background thread, then on the main thread publishes
 * the reply on the app event bus, or a NullPointerEvent if the call failed.
 */
package ru.renrizo.driver.tasks.forPHP;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.CashFlowRequest;
import ru.renrizo.common.mobileexchange.model.driver.CashFlowResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class CashFlowTask extends AsyncTask<CashFlowRequest, Void, CashFlowResponse> {



    @Override
    protected CashFlowResponse doInBackground(CashFlowRequest... params) {
        CashFlowResponse response = null;
        try {
            // Only the first request in params is sent; any extra arguments passed to execute are
            // ignored.
            response = NetworkUtils.postToDriverPHP("/CashFlow", params[0], CashFlowResponse.class);
        } catch (Exception e) {
            LogUtil.log("Problem on mission finishing request", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(CashFlowResponse response) {
        // Failures are caught and only logged in doInBackground, so subscribers learn of them only
        // through the NullPointerEvent.
        if(response != null){
            AppEventBus.getEventBus().post(response);
        }else{
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

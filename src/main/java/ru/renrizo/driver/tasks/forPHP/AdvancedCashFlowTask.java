/*
 * Fetches cash-flow data off the main thread and posts the result on the app event bus.
 * doInBackground copies the request type into a wrapper, picks the endpoint from that type, and
 * stores the reply in the wrapper; onPostExecute then posts the wrapper on the main thread.
 */
package ru.renrizo.driver.tasks.forPHP;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.CashFlowResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;
import ru.renrizo.driver.salary_driver.AdvancedCashFlowRequest;
import ru.renrizo.driver.salary_driver.AdvancedCashFlowResponse;

public class AdvancedCashFlowTask extends AsyncTask<AdvancedCashFlowRequest, Void, AdvancedCashFlowResponse> {


    @Override
    protected AdvancedCashFlowResponse doInBackground(AdvancedCashFlowRequest... params) {
        AdvancedCashFlowResponse response = new AdvancedCashFlowResponse();
        try {
            // Only params[0] is read; an empty array or a null request throws inside the try, so a
            // wrapper with no type is returned.
            response.setType(params[0].getType());
            CashFlowResponse res = null;
            // A type other than All or CURRENT leaves res null, and that null is stored as the
            // inner response.
            switch (response.getType()){
                case All:{
                    res = NetworkUtils.postToDriverPHP("/CashFlow", params[0].getRequest(), CashFlowResponse.class);
                    break;
                }
                case CURRENT:{
                    res = NetworkUtils.postToDriverPHP("/CurrentCashFlow", params[0].getRequest(), CashFlowResponse.class);
                    break;
                }
            }
            response.setResponse(res);
        } catch (Exception e) {
            LogUtil.log("Problem on mission finishing request", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(AdvancedCashFlowResponse response) {
        if(response != null){
            AppEventBus.getEventBus().post(response);
        }else{
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

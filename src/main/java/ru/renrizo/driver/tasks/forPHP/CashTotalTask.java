/*
 * Requests the cash total from /CashTotal on a background thread and posts the typed reply on the
 * app event bus from the main thread, falling back to a NullPointerEvent when no reply arrived.
 */
package ru.renrizo.driver.tasks.forPHP;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.CashTotalRequest;
import ru.renrizo.common.mobileexchange.model.driver.CashTotalResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class CashTotalTask extends AsyncTask<CashTotalRequest, Void, CashTotalResponse> {


    @Override
    protected CashTotalResponse doInBackground(CashTotalRequest... params) {
        // Null serves as the failure signal: any exception, including one from an empty params
        // array, is only logged.
        CashTotalResponse response = null;
        try {
            response = NetworkUtils.postToDriverPHP("/CashTotal", params[0], CashTotalResponse.class);
        } catch (Exception e) {
            LogUtil.log("Problem on mission finishing request", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(CashTotalResponse response) {
        if(response != null){
            AppEventBus.getEventBus().post(response);
        }else{
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

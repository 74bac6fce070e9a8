/*
 * Sends a default SMS request through the common endpoint in the background, then publishes either
 * the typed response or a NullPointerEvent on the app event bus from the main thread.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.SmsSendDefaultRequest;
import ru.renrizo.common.mobileexchange.model.common.SmsSendDefaultResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class SmsSendDefaultTask extends AsyncTask<SmsSendDefaultRequest, Void, SmsSendDefaultResponse> {

    @Override
    protected SmsSendDefaultResponse doInBackground(SmsSendDefaultRequest... request) {
        // Stays null when posting throws, including when no request is passed; onPostExecute turns
        // that null into a NullPointerEvent so subscribers always hear back.
        SmsSendDefaultResponse response = null;
        try {
             //отправка sms
            response = NetworkUtils.postToCommon("/smsSendDefault", request[0], SmsSendDefaultResponse.class);
        } catch (Exception e) {
            LogUtil.log("Problem on posting request about pause in mission", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(SmsSendDefaultResponse response) {
        if(response!=null){
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

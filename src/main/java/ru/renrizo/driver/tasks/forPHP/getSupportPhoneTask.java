/*
 * Fetches the support phone data from /getsupportphone on a background thread and posts the
 * SupportPhoneResponse on the app event bus from the main thread, or a NullPointerEvent when the
 * request failed.
 */
package ru.renrizo.driver.tasks.forPHP;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.SupportPhoneRequest;
import ru.renrizo.common.mobileexchange.model.driver.SupportPhoneResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class getSupportPhoneTask extends AsyncTask<SupportPhoneRequest, Void, SupportPhoneResponse> {

    @Override
    protected SupportPhoneResponse doInBackground(SupportPhoneRequest... params) {
        // Exceptions are logged and swallowed, so a null here is the only failure signal reaching
        // onPostExecute.
        SupportPhoneResponse response = null;
        try {
            response = NetworkUtils.postToDriverPHP("/getsupportphone", params[0], SupportPhoneResponse.class);
        } catch (Exception e) {
            LogUtil.log("Problem on mission finishing request", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(SupportPhoneResponse response) {
        if (response != null){
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent nullPointerEvent = new NullPointerEvent();
            AppEventBus.getEventBus().post(nullPointerEvent);
        }
    }
}

/*
 * Performs the driver login against /login on a background thread. On the main thread it posts the
 * LoginDriverResponse on the app event bus, or a NullPointerEvent when the request threw.
 */
package ru.renrizo.driver.tasks.forPHP;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.LoginRequestPHP;
import ru.renrizo.common.mobileexchange.model.driver.LoginDriverResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class LoginTask extends AsyncTask<LoginRequestPHP, Void, LoginDriverResponse> {

    @Override
    protected LoginDriverResponse doInBackground(LoginRequestPHP... params) {
        LoginDriverResponse response = null;
        try {
            // Only params[0] is sent; an empty varargs array throws here and is caught, giving a
            // null result.
            response = NetworkUtils.postToDriverPHP("/login", params[0], LoginDriverResponse.class);
        } catch (Exception e) {
            LogUtil.log("Problem on mission finishing request", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(LoginDriverResponse response) {
        if(response != null) {
            AppEventBus.getEventBus().post(response);
        }else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);

        }
    }
}

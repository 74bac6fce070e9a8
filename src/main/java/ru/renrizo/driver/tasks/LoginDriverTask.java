/*
 * Logs the driver in by posting the first LoginRequest to the driver endpoint on a background
 * thread. The LoginDriverResponse is then broadcast on the event bus, or a NullPointerEvent is
 * broadcast when the call threw or returned nothing.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.LoginRequest;
import ru.renrizo.common.mobileexchange.model.driver.LoginDriverResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

@SuppressWarnings("TryWithIdenticalCatches")
public class LoginDriverTask extends AsyncTask<LoginRequest, Void, LoginDriverResponse> {
	@Override
	protected LoginDriverResponse doInBackground(LoginRequest... params) {
		LoginDriverResponse response = null;
        // Written before the request, so a login attempt is logged even if the call later fails.
        LogUtil.log("TestN LoginDriverTask");
		try {
			response = NetworkUtils.postToDriver("/login", params[0], LoginDriverResponse.class);
            // Runs only when the post returned without throwing, and it logs whatever came back,
            // null included.
            LogUtil.log("TestN LoginDriverTask response", response);
        } catch (Exception e) {
			LogUtil.log("Problem on login driver", e);
		}

		return response;
	}

	@Override
	protected void onPostExecute(LoginDriverResponse response) {
		if (response != null) {
			AppEventBus.getEventBus().post(response);
		} else {
			// A failed login and an empty reply both reach subscribers as this same event.
			NullPointerEvent event = new NullPointerEvent();
			AppEventBus.getEventBus().post(event);
		}
	}
}

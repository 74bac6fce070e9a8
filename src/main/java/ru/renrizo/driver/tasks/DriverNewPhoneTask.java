/*
 * Sends a phone-number update to the driver endpoint in the background and posts the
 * DriverNewPhoneResponse, or a NullPointerEvent when nothing came back, to the event bus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.DriverNewPhoneRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverNewPhoneResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class DriverNewPhoneTask extends AsyncTask<DriverNewPhoneRequest, Void, DriverNewPhoneResponse> {
	@Override
	protected DriverNewPhoneResponse doInBackground(DriverNewPhoneRequest... params) {
		DriverNewPhoneResponse response = null;

		try {
			// Only the first argument is sent. A network, parsing or missing-argument exception is
			// caught and logged, and the response stays null.
			response = NetworkUtils.postToDriver("/updatePhone", params[0], DriverNewPhoneResponse.class);
		} catch (Exception e) {
			LogUtil.log("Problem on driver free or busy task", e);
		}

		return response;
	}

	@Override
	protected void onPostExecute(DriverNewPhoneResponse response) {
		if (response != null) {
			AppEventBus.getEventBus().post(response);
		} else {
			// Failure reaches subscribers only as this event type, never as a null payload.
			NullPointerEvent event = new NullPointerEvent();
			AppEventBus.getEventBus().post(event);
		}
	}
}

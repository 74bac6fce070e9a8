/*
 * Sends one arrival request to the driver endpoint on a background thread and reports the outcome
 * on the app event bus. A successful call posts the typed response, and a failed or empty one
 * posts a NullPointerEvent, so each run posts exactly one event.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.DriverArrivedRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverArrivedResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class DriverArrivedRequestTask extends AsyncTask<DriverArrivedRequest, Void, DriverArrivedResponse> {
	@Override
	protected DriverArrivedResponse doInBackground(DriverArrivedRequest... params) {
		DriverArrivedResponse response = null;

		try {
			// Only the first argument is sent. If execute is called with no arguments, the index
			// error is thrown inside the try, caught, and ends in the null branch.
			response = NetworkUtils.postToDriver("/mission/arrived", params[0], DriverArrivedResponse.class);
		} catch (Exception e) {
			LogUtil.log("Problem on arrived request", e);
		}

		return response;
	}

	@Override
	protected void onPostExecute(DriverArrivedResponse response) {
		if (response != null) {
			AppEventBus.getEventBus().post(response);
		} else {
			// Subscribers detect failure by this event type, because the bus always receives an
			// object, never null.
			NullPointerEvent event = new NullPointerEvent();
			AppEventBus.getEventBus().post(event);
		}
	}
}

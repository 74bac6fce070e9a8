/*
 * Requests start-work data from the driver endpoint on a background thread and posts the result,
 * or a NullPointerEvent, to the event bus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.DriverStartWorkRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverStartWorkResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class DriverGetStartWorkTask extends AsyncTask<DriverStartWorkRequest, Void, DriverStartWorkResponse> {
	@Override
	protected DriverStartWorkResponse doInBackground(DriverStartWorkRequest... request) {
		DriverStartWorkResponse response = null;

		try {
			// This task uses the same request and response types as DriverStartWorkTask but a
			// different path, so a subscriber to DriverStartWorkResponse cannot tell from the type
			// alone which of the two tasks posted it.
			response = NetworkUtils.postToDriver("/getStartWork", request[0], DriverStartWorkResponse.class);
		} catch (Exception e) {
			LogUtil.log("Problem on request info about booked tasks", e);
		}

		return response;
	}

	@Override
	protected void onPostExecute(DriverStartWorkResponse response) {
		if (response != null) {
			AppEventBus.getEventBus().post(response);
		} else {
			// Reached both when the call threw and when it returned null.
			NullPointerEvent event = new NullPointerEvent();
			AppEventBus.getEventBus().post(event);
		}
	}
}

/*
 * Posts a start-work request to the driver endpoint in the background and broadcasts the
 * DriverStartWorkResponse, or a NullPointerEvent when the call yielded nothing, on the event bus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.DriverStartWorkRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverStartWorkResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class DriverStartWorkTask extends AsyncTask<DriverStartWorkRequest, Void, DriverStartWorkResponse> {
	@Override
	protected DriverStartWorkResponse doInBackground(DriverStartWorkRequest... request) {
		DriverStartWorkResponse response = null;

		try {
			// The response type is shared with DriverGetStartWorkTask, which calls a different
			// path, so listeners keyed on the type receive results from both tasks.
			response = NetworkUtils.postToDriver("/startWork", request[0], DriverStartWorkResponse.class);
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
			// Posted both when the call threw and when it returned null, so the two cases look the
			// same to subscribers.
			NullPointerEvent event = new NullPointerEvent();
			AppEventBus.getEventBus().post(event);
		}
	}
}

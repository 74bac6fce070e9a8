/*
 * Reports that the driver is late for a mission. It does this through a background post to the
 * driver endpoint, then broadcasts the DriverLateResponse, or a NullPointerEvent on failure, via
 * the event bus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.DriverLateRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverLateResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class DriverLateRequestTask extends AsyncTask<DriverLateRequest, Void, DriverLateResponse> {
	@Override
	protected DriverLateResponse doInBackground(DriverLateRequest... params) {
		DriverLateResponse response = null;
		
		try {
			// Only the first argument is used. Any exception, including one caused by calling
			// execute with no arguments, is logged and leaves null.
			response = NetworkUtils.postToDriver("/mission/late", params[0], DriverLateResponse.class);
		} catch (Exception e) {
			LogUtil.log("Problem on driver late request", e);
		}

		return response;
	}

	@Override
	protected void onPostExecute(DriverLateResponse response) {
		if (response != null) {
			AppEventBus.getEventBus().post(response);
		} else {
			// Listeners treat this event as the failure outcome of the request.
			NullPointerEvent event = new NullPointerEvent();
			AppEventBus.getEventBus().post(event);
		}
	}
}

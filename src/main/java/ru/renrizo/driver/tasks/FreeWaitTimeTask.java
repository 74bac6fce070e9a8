/*
 * Requests free-wait-time data from the driver endpoint on a background thread and posts the
 * FreeWaitTimeResponse to the event bus, or a NullPointerEvent when none came back.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;
import android.util.Log;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.FreeWaitTimeRequest;
import ru.renrizo.common.mobileexchange.model.driver.FreeWaitTimeResponse;
import ru.renrizo.common.utils.NetworkUtils;

public class FreeWaitTimeTask extends AsyncTask<FreeWaitTimeRequest, Void, FreeWaitTimeResponse> {
	@Override
	protected FreeWaitTimeResponse doInBackground(FreeWaitTimeRequest... params) {
		FreeWaitTimeResponse response = null;

		try {
			// Only the first argument is used. Any exception ends the try with the response still
			// null.
			response = NetworkUtils.postToDriver("/freeWaitTime", params[0], FreeWaitTimeResponse.class);
		} catch (Exception e) {
			// Logs through Android's Log with a fixed tag, not LogUtil, so the entry lands under
			// that tag.
			Log.e("MainActivity", e.getMessage(), e);
		}

		return response;
	}

	@Override
	protected void onPostExecute(FreeWaitTimeResponse response) {
		if (response != null) {
			AppEventBus.getEventBus().post(response);
		} else {
			NullPointerEvent event = new NullPointerEvent();
			// The single failure signal that subscribers of this request receive.
			AppEventBus.getEventBus().post(event);
		}
	}
}

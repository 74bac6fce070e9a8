/*
 * Requests the driver's mission history from the driver endpoint in the background and posts the
 * outcome to the event bus. A TripsHistoryResponse is posted when one came back, otherwise a
 * NullPointerEvent, so each run produces one event.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.TripsHistoryRequest;
import ru.renrizo.common.mobileexchange.model.common.TripsHistoryResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

@SuppressWarnings("TryWithIdenticalCatches")
public class HistoryMissionTask extends AsyncTask<TripsHistoryRequest, Void, TripsHistoryResponse> {
	@Override
	protected TripsHistoryResponse doInBackground(TripsHistoryRequest... request) {
		TripsHistoryResponse response = null;

		try {
			// Only the first request is sent. A network, parsing or missing-argument exception is
			// caught below and leaves null.
			response = NetworkUtils.postToDriver("/mission/history", request[0], TripsHistoryResponse.class);
		} catch (Exception e) {
			LogUtil.log("Problem on receiving missions history", e);
            // The failure is reported twice, once through LogUtil and once as a stack trace on
            // standard error.
            e.printStackTrace();
		}

		return response;
	}

	@Override
	protected void onPostExecute(TripsHistoryResponse response) {
		if (response != null) {
			AppEventBus.getEventBus().post(response);
		} else {
			// Listeners learn that no history arrived only through this event.
			NullPointerEvent event = new NullPointerEvent();
			AppEventBus.getEventBus().post(event);
		}
	}
}

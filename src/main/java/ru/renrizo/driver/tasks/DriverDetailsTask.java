/*
 * Looks up driver details at the admin endpoint on a background thread and posts either the
 * AdministrativeDriverInfoResponse or a NullPointerEvent to the event bus once the call ends.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.DriverInfoRequest;
import ru.renrizo.common.mobileexchange.model.web.AdministrativeDriverInfoResponse;
import ru.renrizo.common.utils.NetworkUtils;

public class DriverDetailsTask extends AsyncTask<DriverInfoRequest, Void, AdministrativeDriverInfoResponse> {

	/**
	 * Holds no state. An AsyncTask instance can be executed only once, so each lookup needs a new
	 * task.
	 */
	public DriverDetailsTask() {
	}

	@Override
	protected AdministrativeDriverInfoResponse doInBackground(DriverInfoRequest... params) {
		AdministrativeDriverInfoResponse response = null;
		try {
			// The catch block is empty, so a failed call leaves no log entry and shows up only as
			// the NullPointerEvent posted afterwards.
			response = NetworkUtils.postToAdmin("/driver/find", params[0], AdministrativeDriverInfoResponse.class);
		} catch (Exception e) {
		}

		return response;
	}

	@Override
	protected void onPostExecute(AdministrativeDriverInfoResponse response) {
		if (response != null) {
			AppEventBus.getEventBus().post(response);
		} else {
			NullPointerEvent event = new NullPointerEvent();
			AppEventBus.getEventBus().post(event);
		}
	}
}

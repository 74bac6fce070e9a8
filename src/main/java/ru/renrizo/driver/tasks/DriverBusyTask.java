/*
 * Posts a busy-state request to the driver endpoint in the background and broadcasts the result on
 * the event bus. That is the BusyDriverResponse when one came back, otherwise a NullPointerEvent.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.BusyDriverRequest;
import ru.renrizo.common.mobileexchange.model.driver.BusyDriverResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class DriverBusyTask extends AsyncTask<BusyDriverRequest, Void, BusyDriverResponse> {
	@Override
	protected BusyDriverResponse doInBackground(BusyDriverRequest... params) {
		BusyDriverResponse response = null;

		try {
			// Any exception, whether from the network, from parsing into BusyDriverResponse, or
			// from a missing argument, is logged and leaves the response null.
			response = NetworkUtils.postToDriver("/busy", params[0], BusyDriverResponse.class);
		} catch (Exception e) {
			LogUtil.log("Problem on driver free or busy task", e);
		}

		return response;
	}

	@Override
	protected void onPostExecute(BusyDriverResponse response) {
		if (response != null) {
			AppEventBus.getEventBus().post(response);
		} else {
			// This event is the only signal of failure that subscribers get.
			NullPointerEvent event = new NullPointerEvent();
			AppEventBus.getEventBus().post(event);
		}
	}
}

/*
 * Fetches the news list from the driver endpoint on a background thread and posts the outcome to
 * the event bus. That is a DriverNewsResponse on success and a NullPointerEvent when the call
 * threw or returned null.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.DriverNewsRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverNewsResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class DriverNewsTask extends AsyncTask<DriverNewsRequest, Void, DriverNewsResponse> {
		
		@Override
		protected DriverNewsResponse doInBackground(DriverNewsRequest... params) {
			DriverNewsResponse response = null;
			
			try {
				// Only the first argument is sent. Calling execute without one throws inside the
				// try and ends as null.
				response = NetworkUtils.postToDriver("/news", params[0], DriverNewsResponse.class);
			} catch (Exception e) {
				LogUtil.log("Problem on arrived request", e);
			}

			return response;
		}

		@Override
		protected void onPostExecute(DriverNewsResponse response) {
			if (response != null) {
				AppEventBus.getEventBus().post(response);
			} else {
				// This event lets listeners end a waiting state even when no response arrived.
				NullPointerEvent event = new NullPointerEvent();
				AppEventBus.getEventBus().post(event);
			}
		}
	}

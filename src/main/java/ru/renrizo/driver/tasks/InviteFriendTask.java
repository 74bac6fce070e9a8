/*
 * Sends a friend invitation to the common endpoint, not the driver endpoint, on a background
 * thread, and posts the InviteFriendResponse or a NullPointerEvent to the event bus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.InviteFriendRequest;
import ru.renrizo.common.mobileexchange.model.common.InviteFriendResponse;
import ru.renrizo.common.utils.NetworkUtils;

@SuppressWarnings("TryWithIdenticalCatches")
public class InviteFriendTask extends AsyncTask<InviteFriendRequest, Void, InviteFriendResponse> {
	@Override
	protected InviteFriendResponse doInBackground(InviteFriendRequest... request) {
		InviteFriendResponse response = null;

		try {
			// Only the first request is sent. Any exception, including one for a missing argument,
			// leaves the response null.
			response = NetworkUtils.postToCommon("/invite", request[0], InviteFriendResponse.class);
		} catch (Exception e) {
            // The failure is only printed as a stack trace; nothing goes through LogUtil.
            e.printStackTrace();
		}

		return response;
	}

	@Override
	protected void onPostExecute(InviteFriendResponse inviteFriendResponse) {
		if (inviteFriendResponse != null) {
			AppEventBus.getEventBus().post(inviteFriendResponse);
		} else {
			// This event is how subscribers learn that the invitation produced no response.
			NullPointerEvent event = new NullPointerEvent();
			AppEventBus.getEventBus().post(event);
		}
	}
}

/*
 * Confirms a booked mission by posting to /mission/booked/confirm off the main thread. It then
 * hands the response, or a NullPointerEvent when there is none, to AppEventBus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.BookedMissionConfirmRequest;
import ru.renrizo.common.mobileexchange.model.driver.BookedMissionConfirmResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class BookedMissionConfirmTask extends AsyncTask<BookedMissionConfirmRequest, Void, BookedMissionConfirmResponse> {

    @Override
    protected BookedMissionConfirmResponse doInBackground(BookedMissionConfirmRequest... params) {
        BookedMissionConfirmResponse response = null;
        try {
            // Reads only the first request; an empty varargs call fails inside the try and ends as
            // a null response.
            response = NetworkUtils.postToDriver("/mission/booked/confirm", params[0], BookedMissionConfirmResponse.class);

        } catch (Exception e) {
            LogUtil.log("Problem on confirm booked mission", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(BookedMissionConfirmResponse result) {
        // Any failure, including an exception caught above, reaches listeners as a
        // NullPointerEvent rather than as an error value.
        if (result != null) {
            AppEventBus.getEventBus().post(result);
        } else {
            NullPointerEvent responseEvent = new NullPointerEvent();
            AppEventBus.getEventBus().post(responseEvent);
        }
    }
}

/*
 * Requests booked-mission info from /mission/booked in the background and posts the response, or a
 * NullPointerEvent when it is null, on AppEventBus.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.BookedRequest;
import ru.renrizo.common.mobileexchange.model.driver.BookedResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class BookedTask  extends AsyncTask<BookedRequest,Void,BookedResponse > {

    @Override
    protected BookedResponse doInBackground(BookedRequest... request) {
         BookedResponse response = null;
        try {
            // Only request[0] is used; anything thrown while sending or parsing is logged and
            // leaves response null.
            response = NetworkUtils.postToDriver("/mission/booked", request[0], BookedResponse.class);

        } catch (Exception e) {
            LogUtil.log("Problem on request info about booked tasks", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(BookedResponse result) {
        // Null is the only failure signal here, so it is turned into a NullPointerEvent for
        // subscribers.
        if (result != null) {
            AppEventBus.getEventBus().post(result);
        } else {
            NullPointerEvent responseEvent = new NullPointerEvent();
            AppEventBus.getEventBus().post(responseEvent);
        }

    }
}

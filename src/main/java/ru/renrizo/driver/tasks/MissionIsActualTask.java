/*
 * Posts an ActualMissionRequest to /mission/isActual on a background thread. The returned
 * ErrorCodeHelper goes to the app event bus, or a NullPointerEvent if the call failed or returned
 * null.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;
import ru.renrizo.common.mobileexchange.model.driver.ActualMissionRequest;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Asks whether a mission is still actual; errorCode 0 means it is, 1 that it is not.
 */
public class MissionIsActualTask extends AsyncTask<ActualMissionRequest, Void, ErrorCodeHelper> {

    @Override
    protected ErrorCodeHelper doInBackground(ActualMissionRequest... params) {

        ErrorCodeHelper response = null;
        try {
            // Only params[0] is sent. A failed call is logged and turns into the NullPointerEvent
            // below.
            response = NetworkUtils.postToDriver("/mission/isActual", params[0], ErrorCodeHelper.class);
        } catch (Exception ex) {
            LogUtil.log("Problem on mission is actual task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(ErrorCodeHelper response) {

        if (response != null) {
            // MissionPauseTask posts ErrorCodeHelper too, so a subscriber cannot tell from the
            // type alone which request this answer belongs to.
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

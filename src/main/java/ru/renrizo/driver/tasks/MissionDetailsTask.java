/*
 * Posts a MissionInfoRequest to /mission/details on a background thread. The resulting MissionInfo
 * itself is posted to the app event bus, or a NullPointerEvent if there was none.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.common.MissionInfoRequest;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Fetches a mission's details and posts the MissionInfo itself on the bus.
 */
public class MissionDetailsTask extends AsyncTask<MissionInfoRequest, Void, MissionInfo> {

    @Override
    protected MissionInfo doInBackground(MissionInfoRequest... params) {

        MissionInfo response = null;
        try {
            // Only params[0] is sent, and any exception leaves the response null.
            response = NetworkUtils.postToDriver("/mission/details", params[0], MissionInfo.class);
        } catch (Exception ex) {
            LogUtil.log("Problem on mission details task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(MissionInfo response) {

        if (response != null) {
            // MissionInfoWithTime posts this same MissionInfo type. A MissionInfo subscriber
            // therefore receives results from both tasks and cannot tell them apart by type.
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

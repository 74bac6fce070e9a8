/*
 * Posts a TimeOfArrivalRequest to /mission/timeOfArrival on a background thread. On the main
 * thread it posts the returned MissionInfo to the app event bus, or a NullPointerEvent if nothing
 * came back.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.driver.TimeOfArrivalRequest;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Sends the driver's time of arrival and posts the mission, with its timeOfArriving, on the bus.
 */
public class MissionInfoWithTime extends AsyncTask<TimeOfArrivalRequest, Void, MissionInfo> {

    @Override
    protected MissionInfo doInBackground(TimeOfArrivalRequest... params) {

        MissionInfo response = null;
        try {
            // Only params[0] is sent. An exception, including one from a missing argument, is
            // logged and leaves the response null.
            response = NetworkUtils.postToDriver("/mission/timeOfArrival", params[0], MissionInfo.class);
        } catch (Exception ex) {
            LogUtil.log("Problem on mission time of arrival task", ex);
        }

        return response;
    }

    @Override
    protected void onPostExecute(MissionInfo response) {

        if (response != null) {
            // MissionDetailsTask posts this same MissionInfo type, so a subscriber for it receives
            // both tasks' results.
            AppEventBus.getEventBus().post(response);
        } else {
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

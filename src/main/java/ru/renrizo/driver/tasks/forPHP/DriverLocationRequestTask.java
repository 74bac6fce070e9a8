/*
 * Reports the driver location to /location in the background. Unlike the event-posting tasks, the
 * reply goes to no one: onPostExecute only logs its timestamp, and a failed call leaves just the
 * log entry from doInBackground.
 */
package ru.renrizo.driver.tasks.forPHP;

import android.os.AsyncTask;

import ru.renrizo.common.mobileexchange.model.driver.DriverLocationRequestPHP;
import ru.renrizo.common.mobileexchange.model.driver.DriverLocationResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class DriverLocationRequestTask extends AsyncTask<DriverLocationRequestPHP, Void, DriverLocationResponse> {


    public DriverLocationRequestTask() {
    }

    @Override
    protected DriverLocationResponse doInBackground(DriverLocationRequestPHP... params) {
        DriverLocationResponse response = null;
        try {
            response = NetworkUtils.postToDriverPHP("/location", params[0], DriverLocationResponse.class);
        } catch (Exception e) {
            LogUtil.log("Problem on posting driver location", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(DriverLocationResponse response) {
        // A null reply is ignored silently, and no NullPointerEvent is posted for this task.
        if(response != null) {
            LogUtil.log("!!!!!!!Response driver location", response.getTimestamp());
        }
    }

}

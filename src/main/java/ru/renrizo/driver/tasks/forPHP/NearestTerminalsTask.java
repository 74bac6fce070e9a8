/*
 * Looks up the nearest terminals through /getnearestterminals in the background and hands the
 * reply to event-bus subscribers on the main thread. A caught exception turns into a
 * NullPointerEvent instead.
 */
package ru.renrizo.driver.tasks.forPHP;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.NearestTerminalsRequest;
import ru.renrizo.common.mobileexchange.model.driver.NearestTerminalsResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class NearestTerminalsTask extends AsyncTask<NearestTerminalsRequest, Void, NearestTerminalsResponse> {

    @Override
    protected NearestTerminalsResponse doInBackground(NearestTerminalsRequest... params) {
        // Null marks failure: the catch block only logs, so onPostExecute decides which event to
        // post from this value alone.
        NearestTerminalsResponse response = null;
        try {
            response = NetworkUtils.postToDriverPHP("/getnearestterminals", params[0], NearestTerminalsResponse.class);
        } catch (Exception e) {
            LogUtil.log("Problem on price recalculation request", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(NearestTerminalsResponse response) {
        if(response != null){
            AppEventBus.getEventBus().post(response);
        }else{
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

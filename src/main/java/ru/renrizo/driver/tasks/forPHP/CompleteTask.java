/*
 * Submits mission completion data to /MissionCompleteCashFlow in the background and publishes the
 * MissionCompleteResponsePHP on the app event bus on the main thread. When the call throws, only a
 * NullPointerEvent is posted, so listeners must subscribe to both types to see every outcome.
 */
package ru.renrizo.driver.tasks.forPHP;

import android.os.AsyncTask;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.driver.MissionCompleteRequestPHP;
import ru.renrizo.common.mobileexchange.model.driver.MissionCompleteResponsePHP;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

public class CompleteTask extends AsyncTask<MissionCompleteRequestPHP, Void, MissionCompleteResponsePHP> {


    @Override
    protected MissionCompleteResponsePHP doInBackground(MissionCompleteRequestPHP... params) {
        MissionCompleteResponsePHP response = null;
        try {
            // The request object is passed as given, and only the first element of params is sent.
            response = NetworkUtils.postToDriverPHP("/MissionCompleteCashFlow", params[0], MissionCompleteResponsePHP.class);
        } catch (Exception e) {
            LogUtil.log("Problem on assigning mission request to driver!", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(MissionCompleteResponsePHP response) {
        if(response != null){
            AppEventBus.getEventBus().post(response);
        }else{
            NullPointerEvent event = new NullPointerEvent();
            AppEventBus.getEventBus().post(event);
        }
    }
}

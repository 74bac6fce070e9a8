/*
 * Performs a plain GET on the address given as the first argument, on a background thread, and
 * hands the response text to the supplied handler on the main thread.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;
import ru.renrizo.driver.activities.MainActivity;

public class GoogleInfoTask extends AsyncTask<String, Void, String> {
	/**
	 * Set once by the constructor and called exactly once per execution.
	 */
	MainActivity.OnSuccessDirectionsHandler mHandler;
	
	public GoogleInfoTask(MainActivity.OnSuccessDirectionsHandler mHandler){
		this.mHandler = mHandler;
	}
	
    @Override
    protected String doInBackground(String... params) {
    	String response = null;
    	
		try {
			// A failure is logged and leaves the response null.
			response = NetworkUtils.doGet(params[0], String.class);
		} catch (Exception e) {
			LogUtil.log("directions", e);
		}
 
        return response;
    }
    
    @Override
    protected void onPostExecute(String document) {  
    	// No null check is made here, so the handler receives null whenever the GET failed.
    	mHandler.handle(document);
    }
}

/*
 * Fetches a route document as text on a background thread from the address in the first argument,
 * then passes it to the supplied handler on the main thread, but only when the fetch produced a
 * non-null result.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;
import ru.renrizo.driver.activities.MainActivity;

public class DrawARouteTask extends AsyncTask<String, Void, String> {
	/**
	 * Receives the route text on the main thread; it is set once, by the constructor.
	 */
	MainActivity.OnSuccessGetRouteHandler mHandler;

	public DrawARouteTask(MainActivity.OnSuccessGetRouteHandler mHandler) {
		this.mHandler = mHandler;
	}

	@Override
	protected String doInBackground(String... params) {
		String response = null;

		try {
			response = NetworkUtils.getARoute(params[0], String.class);
		} catch (Exception e) {
			LogUtil.log("route", e);
		}

		return response;
	}

	@Override
	protected void onPostExecute(String document) {
		// A failed fetch leaves the result null, and that case is dropped here, so the handler is
		// never called with null.
		if (document != null) {
			mHandler.handle(document);
		}
	}
}

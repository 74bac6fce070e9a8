/*
 * Shows the driver who took an order and a live countdown to their arrival. onCreate parses the
 * DJSON extra, subscribes once to the event bus and posts a DriverInfoRequest for its driverId;
 * the response fills the name, phone and car fields, records the arrival minutes and start time,
 * and starts the timer runnable. onDestroy stops the timer and drops the subscriber.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.DriverInfo;
import ru.renrizo.common.mobileexchange.model.common.DriverInfoRequest;
import ru.renrizo.common.mobileexchange.model.web.AdministrativeDriverInfoResponse;
import ru.renrizo.driver.R;

public class DialogCrashedResponded extends BaseActivity implements View.OnClickListener
{
	/**
	 * Parsed DJSON extra, kept so the response handler can read arrivalTime after the driver data
	 * arrives.
	 */
	private JSONObject json;
	private Object onDriverInfoResponse = new Object()
	{
		public void onEventMainThread(AdministrativeDriverInfoResponse event)
		{			
			// Unregistering first means only one response is ever handled.
			AppEventBus.getEventBus().unregister(onDriverInfoResponse);
			DriverInfo driverInfo = event.getDriverInfo();
			((TextView) findViewById(R.id.name)).setText(driverInfo.getFirstName() + " " + driverInfo.getLastName());
			((TextView) findViewById(R.id.phone_number)).setText(driverInfo.getPhone());
			((TextView) findViewById(R.id.car)).setText(driverInfo.getAutoModel() + " | " + driverInfo.getAutoColor() + " | "  + driverInfo.getAutoNumber());
			try {
				((TextView) findViewById(R.id.time)).setText(String.format("Будет через: %1$s минут", json.getString("arrivalTime")));
				// arrivalTime is taken as minutes; together with mStartTime it anchors the
				// countdown.
				mTimeLate = json.getInt("arrivalTime");
				mStartTime = System.currentTimeMillis();
				// Starts the half-second refresh loop; it reposts itself until onDestroy removes it.
				timerHandler.postDelayed(timerRunnable, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	};

	private long mStartTime;
	private int mTimeLate;
	
	@Override		
	public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(true, true, savedInstanceState);
		
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
        setContentView(R.layout.dialog_retake_mission_taken);
        // Subscribing before posting the request lets the response reach this handler.
        AppEventBus.getEventBus().registerSilent(onDriverInfoResponse);
        Bundle extras = getIntent().getExtras();
        try {
			// A malformed payload or a missing driverId lands in the catch, so no request is sent
			// and the fields stay empty.
			json  = new JSONObject(extras.getString(ExtraNames.DJSON));
			DriverInfoRequest driverInfoReq = new DriverInfoRequest();
			driverInfoReq.setDriverId(json.getLong("driverId"));
			AppEventBus.getEventBus().post(driverInfoReq);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        
    }
	 
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.custom_ok:
				Intent returnIntentYes = new Intent();
		        setResult(RESULT_OK, returnIntentYes);        
		        finish();
				break;
			case R.id.custom_cancel:
				Intent returnIntent = new Intent();
		        setResult(RESULT_CANCELED,returnIntent);        
		        finish();
				break;
		}
	}
	
	public void okClicked(View view){
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removing the callback stops the self-reposting runnable once the activity is gone;
		// unregistering again covers a response that never arrived.
		timerHandler.removeCallbacks(timerRunnable);
		AppEventBus.getEventBus().unregister(onDriverInfoResponse);
		super.onDestroy();
	}
	
	Handler timerHandler = new Handler();
	// Shows the time left until the announced arrival, refreshed every half second
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
        	int mil = mTimeLate*60*1000;
        	// Seconds left: arrivalTime 5 gives 300000 ms, and 70 s after the start
        	// (300000-70000)/1000 = 230, shown as 03:50.
        	int time = (int) ((mil-(System.currentTimeMillis()-mStartTime))/1000);
        	int min = time/60;
        	int sec = time%60;
            ((TextView) findViewById(R.id.time)).setText(String.format("Будет через: %02d:%02d минут", Math.abs(min), Math.abs(sec)));
            timerHandler.postDelayed(this, 500);
        }
    };
}

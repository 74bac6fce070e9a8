/*
 * Map-side control panel. Button taps go to the host activity through onEventListener, or start
 * the settings and warm-map activities. While resumed, it shows the battery level from
 * ACTION_BATTERY_CHANGED broadcasts, and a background thread checks connectivity every 5 s and
 * shows or hides a no-internet message. The info button's visibility follows ApplicationState,
 * read from Configuration at creation and from UpdatePanelEvent outside demo mode. onAttach binds
 * the listener, onCreateView registers the bus subscriber and starts the thread, onResume and
 * onPause pair the receiver, and onDestroyView unregisters and stops the thread.
 */
package ru.renrizo.driver.activities.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.driver.ApplicationState;
import ru.renrizo.driver.CheckInternetConnection;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.activities.SettingsActivity;
import ru.renrizo.driver.activities.WarmMapActivity;
import ru.renrizo.driver.activities.onEventListener;
import ru.renrizo.driver.event.UpdatePanelEvent;

public class SettingsFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Host activity, cast in onAttach; onClick sends four of the buttons to it.
	 */
	private onEventListener mEventListener;
	
	private View mView;
	private ApplicationState mState;
	
	private ProgressBar prBattery;
	private TextView tvBattery;
	
	private TextView statusTextView;
	private Thread statusUpdate;
	/**
	 * Checked on each loop pass; it is set to true in onDestroyView and reset in onCreateView.
	 */
	private boolean stopStatusUpdate = false;
	/**
	 * Written by the polling thread and read by the runnable it posts to the handler; null means
	 * the connection is available.
	 */
	private String status = null;		
	/**
	 * Milliseconds between connectivity checks, that is 5 seconds.
	 */
	private static final long STATUS_UPDATE_INTERVAL = 5000;
	
	
	/**
	 * Bound to the looper of the thread that builds the fragment; it carries status changes from
	 * the polling thread to that thread.
	 */
	private Handler handler = new Handler();
	
	public Object onDriverInfoUpdated = new Object() {
		@SuppressWarnings("unused")
		public void onEventMainThread(UpdatePanelEvent event) {
			// Outside demo mode a state change updates the info button; in demo mode the switch
			// has only a default branch, so nothing changes.
			if(!Configuration.getInstance().isDemoVersion()){
				updateSettings(event.getState());				
			}
			else{
				switch(event.getState()){
				default:
					break;
				}
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		mView = inflater.inflate(R.layout.settings_panel, container, false);		
		
		AppEventBus.getEventBus().registerSilent(onDriverInfoUpdated);		
		mView.findViewById(R.id.position).setOnClickListener(this);
		mView.findViewById(R.id.plus).setOnClickListener(this);
		mView.findViewById(R.id.minus).setOnClickListener(this);
		mView.findViewById(R.id.settings).setOnClickListener(this);
		mView.findViewById(R.id.oftenOrders).setOnClickListener(this);
		prBattery = (ProgressBar)mView.findViewById(R.id.progressbar_battery);
		tvBattery = (TextView)mView.findViewById(R.id.battery_level);
		statusTextView = (TextView)mView.findViewById(R.id.status);
		
		if(Configuration.getInstance().isDemoVersion()){
			
		}
		
		mView.findViewById(R.id.info).setOnClickListener(this);
		
		// With no stored state, updateSettings is skipped and the info button keeps its layout
		// visibility.
		mState = Configuration.getInstance().getState();
		
		if(mState != null){
			updateSettings(mState);	
		}
		
		// Reset so that a view recreated after onDestroyView starts a new polling loop instead of
		// exiting at once.
		stopStatusUpdate = false;
		// Periodically checks connectivity and shows the no-internet status on the UI thread
		statusUpdate = new Thread(new Runnable(){
			public void run() {
				while(!stopStatusUpdate){
					try {
	    				// Sleeping first means the first check runs about 5 s after the view is
	    				// created; an interrupt from onDestroyView ends the loop.
	    				Thread.sleep(STATUS_UPDATE_INTERVAL);				
					} catch (InterruptedException e) {
						break;
					}
					
					if (!CheckInternetConnection.internetAvailable(getActivity())){
						status = getActivity().getResources().getString(R.string.no_internet);
					}
					else {
						status = null;
					}
					
					// Touches the view only inside the posted runnable, so the UI changes run on
					// the handler's thread.
					handler.post(new Runnable() {
						public void run() {
							if (statusTextView != null) {
								if (status != null) {
									statusTextView.setText(status);
									statusTextView.setVisibility(TextView.VISIBLE);
								}
								else {
									statusTextView.setVisibility(TextView.GONE);
								}
							}
						}
					});					
				}
			}
    	});
		statusUpdate.start();
		
		return mView;
	}
	
	/**
	 * The info button is visible only in IN_TRIP and ARRIVED. INITIAL_STATE, PAYMENT, ASSIGNED and
	 * FAILURE make it INVISIBLE, which keeps its space, and any other state leaves it as it is.
	 */
	public void updateSettings(ApplicationState state){			
		switch(state){
		case INITIAL_STATE:			
			mView.findViewById(R.id.info).setVisibility(View.INVISIBLE);
			break;
		case PAYMENT:
			mView.findViewById(R.id.info).setVisibility(View.INVISIBLE);
			break;
		case IN_TRIP:
			mView.findViewById(R.id.info).setVisibility(View.VISIBLE);
			break;
		case ARRIVED:
			mView.findViewById(R.id.info).setVisibility(View.VISIBLE);
			break;
		case ASSIGNED:
			mView.findViewById(R.id.info).setVisibility(View.INVISIBLE);
			break;
		case FAILURE:
			mView.findViewById(R.id.info).setVisibility(View.INVISIBLE);
			break;	
		default:
			break;
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement onEventListener fails here, with the activity's
			// string as the exception message.
			mEventListener = (onEventListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info:
			mEventListener.showInfoClient();
			break;
		case R.id.minus:
			mEventListener.minus();
			break;
		case R.id.plus:
			mEventListener.plus();
			break;
		case R.id.position:
			mEventListener.myLocationPosition();
			break;
		case R.id.settings:
			Intent set = new Intent(getActivity(), SettingsActivity.class);
			startActivity(set);
			break;
		case R.id.oftenOrders:
			startActivity(new Intent(getActivity(), WarmMapActivity.class));
			break;
		default:
			break;
		}		
	}
	
	/**
	 * true shows the connected socket icon; false shows the disconnected one.
	 */
	public void setImage(boolean state){
    	ImageView img = (ImageView)mView.findViewById(R.id.socket_state);
    	if(state){
    		img.setImageResource(R.drawable.socket_connect);
    	}
    	else{
    		img.setImageResource(R.drawable.socket_disconnect);
    	}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed and unregistered in onPause. Because the battery broadcast
		// is sticky, the current level is delivered right after registration.
		getActivity().registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));		
	}
	
	@Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mBatInfoReceiver);
    }
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AppEventBus.getEventBus().unregister(onDriverInfoUpdated);
		
		if (statusUpdate != null) {
			// The flag stops the loop between sleeps, and the interrupt wakes a sleeping thread so
			// it ends without waiting out the 5 s.
			stopStatusUpdate = true;
			statusUpdate.interrupt();
		}
	}
	
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		  public void onReceive(Context context, Intent intent) {
			  // An intent without a "level" extra is ignored. Below 50 uses the plain vertical
			  // drawable and 50 or more uses the green one, so 49 is plain and 50 is green. The
			  // text shows the raw value, so 73 gives "73%".
			  if (intent != null && intent.hasExtra("level")) {
				  int level = intent.getIntExtra("level", 0);
				  if (level < 50) 
					  prBattery.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_vertical));
				  else
					  prBattery.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_vertical_green));
				  
				  if (prBattery != null && tvBattery != null) {
					  prBattery.setProgress(level);
					  tvBattery.setText(Integer.toString(level) + "%");
				  }
			  }
		  }
	 };
	
}

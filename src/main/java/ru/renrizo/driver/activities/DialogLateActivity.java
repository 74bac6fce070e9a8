/*
 * Lets the driver pick how many minutes late they will be from six tiles (3, 5, 10, 15, 25, 40)
 * and returns that choice. Each tile click stores its minutes in time, highlights the tile and
 * remembers it in mSelect so the next click can reset it through deselect. Confirm calls
 * sendLateTime and closes; close just finishes.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.driver.R;

public class DialogLateActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Selected minutes; if confirm is pressed before any tile is chosen, this stays 0 and 0 is
	 * returned.
	 */
	private int time;
	private LinearLayout mTime_3;
	private LinearLayout mTime_5;
	private LinearLayout mTime_10;
	private LinearLayout mTime_25;
	private LinearLayout mTime_15;
	private LinearLayout mTime_40;
	/**
	 * Currently highlighted tile, null until the first selection.
	 */
	private LinearLayout mSelect;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(true, true, savedInstanceState);
        setContentView(R.layout.dialog_late);
    	
        mTime_3 = (LinearLayout) findViewById(R.id.late_time_3);
    	mTime_3.setOnClickListener(this);
        mTime_5 = (LinearLayout) findViewById(R.id.late_time_5);
        mTime_5.setOnClickListener(this);
        mTime_10 = (LinearLayout) findViewById(R.id.late_time_10);
        mTime_10.setOnClickListener(this);
        mTime_25 = (LinearLayout) findViewById(R.id.late_time_25);
        mTime_25.setOnClickListener(this);
        mTime_15 = (LinearLayout) findViewById(R.id.late_time_15);
        mTime_15.setOnClickListener(this);
        mTime_40 = (LinearLayout) findViewById(R.id.late_time_40);
        mTime_40.setOnClickListener(this);
        
        findViewById(R.id.dialog_late_close).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
       
    }
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId())
		{
			case R.id.late_time_3:
				// Resetting the previous tile first leaves only the new one highlighted: choosing
				// 5 after 3 restores the 3 tile's background.
				deselect();
				time = 3;
				mTime_3.setBackgroundResource(R.drawable.message_bg);
				mSelect = mTime_3;
				break;
			case R.id.late_time_5:
				deselect();
				time = 5;
				mTime_5.setBackgroundResource(R.drawable.message_bg);
				mSelect = mTime_5;
				break;
			case R.id.late_time_10:
				deselect();
				time = 10;
				mTime_10.setBackgroundResource(R.drawable.message_bg);
				mSelect = mTime_10;
				break;
			case R.id.late_time_15:
				deselect();
				time = 15;
				mTime_15.setBackgroundResource(R.drawable.message_bg);
				mSelect = mTime_15;
				break;
			case R.id.late_time_25:
				deselect();
				time = 25;
				mTime_25.setBackgroundResource(R.drawable.message_bg);
				mSelect = mTime_25;
				break;
			case R.id.late_time_40:
				deselect();
				time = 40;
				mTime_40.setBackgroundResource(R.drawable.message_bg);
				mSelect = mTime_40;
				break;
			case R.id.confirm:
				sendLateTime();
				finish();
				break;
			case R.id.dialog_late_close:
				// No result is set, so the caller gets RESULT_CANCELED.
				finish();
				break;
		}
	}
	public void deselect(){
		// Before the first selection nothing is highlighted, so there is nothing to reset.
		if (mSelect != null)
			mSelect.setBackgroundResource(R.drawable.choice_time_bg);
	}
	public void sendLateTime(){
		Intent returnIntent = new Intent();        
        // Stored as an int in minutes under the plain key "time".
        returnIntent.putExtra("time", time);
        setResult(RESULT_OK, returnIntent);  
	}
	
}

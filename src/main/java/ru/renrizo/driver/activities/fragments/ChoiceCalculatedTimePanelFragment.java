/*
 * Panel that shows a single suggested time in minutes and sends it to the host activity through
 * onEventListener.sendRequestTime when the agree area is tapped. The host must implement
 * onEventListener, and setCalculatedTime can only be called after the view has been created.
 */
package ru.renrizo.driver.activities.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.renrizo.driver.R;
import ru.renrizo.driver.activities.onEventListener;

public class ChoiceCalculatedTimePanelFragment extends BaseFragment implements View.OnClickListener {
	private static final Integer TIME_SHIFT = 0;
	private onEventListener mEventListener;
	private final int RC_CONFIRM = 1;
	private TextView timeButton;
	private Integer calculatedTime;
	private LinearLayout llAgree;
	private int clickedItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.choice_calculated_time_panel,
				container, false);
		timeButton = (TextView) view.findViewById(R.id.tvCalcTime);
		llAgree = (LinearLayout) view.findViewById(R.id.llAgree);
		llAgree.setOnClickListener(this);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails at attach time with its own
			// toString as the message.
			mEventListener = (onEventListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString());
		}
	}

	@Override
	public void onClick(View v) {
		// Sends null if setCalculatedTime has not yet been given a value.
		mEventListener.sendRequestTime(calculatedTime);
	}
	
	public void  setCalculatedTime(Integer calculatedTime){
		if(calculatedTime != null){
			// A null argument is ignored, and the old value and text stay. TIME_SHIFT is zero, so
			// 12 is stored and shown as 12 followed by the minutes string.
			this.calculatedTime = calculatedTime + TIME_SHIFT;
			timeButton.setText(this.calculatedTime + getString(R.string.minutes));
		}
	}
}

/*
 * Shows the pickup address for the assigned mission and offers an information button that calls
 * the host's showInfoClient. updateAddress writes the address once when the view is built. Each
 * UpdatePanelEvent whose state is ASSIGNED writes it again, adds the porch number and passes the
 * stored assign and late times to startArrivedTimer. A countdown runnable derives the remaining
 * minutes and seconds from mTimeLate and mAssignedTime.
 */
package ru.renrizo.driver.activities.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.driver.ApplicationState;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.activities.onEventListener;
import ru.renrizo.driver.event.UpdatePanelEvent;

public class AssignedPanelFragment extends Fragment implements View.OnClickListener {

	private onEventListener mEventListener;
	private View mView;
	private TextView tvValueTrip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.assigned_panel, container, false);
		AppEventBus.getEventBus().registerSilent(onDriverInfoUpdated);

		mView.findViewById(R.id.information).setOnClickListener(this);
		// Runs after inflation because setTextValue looks views up in mView. This first pass shows
		// no porch number.
		updateAddress();
		tvValueTrip = (TextView) mView.findViewById(R.id.value_trip);
		return mView;

	}

	@Override
	public void onDestroyView() {
		AppEventBus.getEventBus().unregister(onDriverInfoUpdated);
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			mEventListener = (onEventListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.information:
			mEventListener.showInfoClient();
			break;
		default:
			break;
		}
	}

	/**
	 * обновлено состояние
	 */
	private Object onDriverInfoUpdated = new Object() {
		public void onEventMainThread(UpdatePanelEvent event) {
			// Ignores updates for other states and while there is no current mission.
			if (Configuration.getInstance().getCurrentMissionInfo() != null && event.getState().equals(ApplicationState.ASSIGNED)) {
				final long timeOfAssigning = Configuration.getInstance().getTmpAssignTime();
				final int timeLate = Configuration.getInstance().getTmpLateTime();

				startArrivedTimer(timeOfAssigning, timeLate);

				String address = Configuration.getInstance().getCurrentMissionInfo().getAddressFrom();
				// A porch number of 0 means none and adds nothing to the address.
				if (Configuration.getInstance().getCurrentMissionInfo().getPorchNumber() != 0) {
					address += " подъезд №" + Configuration.getInstance().getCurrentMissionInfo().getPorchNumber();
				}

				setTextValue(R.id.addressFrom_trip, address + " \n"
						+ Configuration.getInstance().getCurrentMissionInfo().getCityFrom());
			}
		}
	};

	public void updateAddress() {
		if (Configuration.getInstance().getCurrentMissionInfo() != null) {
			setTextValue(
					R.id.addressFrom_trip,
					Configuration.getInstance().getCurrentMissionInfo()
							.getAddressFrom()
							+ " \n"
							+ Configuration.getInstance().getCurrentMissionInfo()
									.getCityFrom());
		}
	}

	private String getFullName() {
		String full_name = " ";
		if (Configuration.getInstance().getCurrentMissionInfo() != null) {
			full_name = Configuration.getInstance().getCurrentMissionInfo()
					.getClientInfo().getFirstName()
					+ " "
					+ Configuration.getInstance().getCurrentMissionInfo()
							.getClientInfo().getLastName();
		}

		return full_name;
	}

	public void setTextValue(int id, String value) {
		if (resolveTextView(id) != null) {
			resolveTextView(id).setText(value);
		}
	}

	public TextView resolveTextView(int id) {
		return (TextView) mView.findViewById(id);
	}

	public void startArrivedTimer(long assignTime, int totalTimeLate) {

	}

	/**
	 * Adds to the total late minutes that timerRunnable turns into the countdown interval.
	 */
	public void addTimeLate(int minutes) {
		mTimeLate += minutes;

	}

	Handler timerHandler = new Handler();
	Runnable timerRunnable = new Runnable() {

		@Override
		public void run() {
			// Countdown is the late minutes in milliseconds minus the time since assignment.
			// Example: mTimeLate 5 gives 300000; with 420000 ms elapsed the difference is -120000,
			// so sec is -120, min -2, sec 0, and the text reads -02:00.
			int serverInterval = mTimeLate * 60 * 1000;
			long localInterval = System.currentTimeMillis() - mAssignedTime;
			long diffInterval = serverInterval - localInterval;

			// Integer division truncates toward zero, so both parts keep the sign. Math.abs then
			// strips it, leaving one leading minus.
			int sec = (int) (diffInterval / 1000);
			int min = sec / 60;
			sec = sec % 60;
			tvValueTrip.setText((diffInterval<0?"-":"") + String.format("%02d:%02d", Math.abs(min), Math.abs(sec)));
			// Re-posts itself every 500 ms, so the text keeps updating until the callback is
			// removed.
			timerHandler.postDelayed(this, 500);
		}
	};
	long mAssignedTime = 0;
	int mTimeLate = 0;

	long startTime = 0;

}

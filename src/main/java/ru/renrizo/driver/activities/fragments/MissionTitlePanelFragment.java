/*
 * Shows the title panel for an offered mission, with a decline button and a countdown label. The
 * host activity can start a countdown that cancels the mission when it ends. A decline click stops
 * the countdown and cancels the mission at once, but only when the timer-fine setting is on; every
 * decline then posts a click event on the app event bus. The running flag is shared by the timer
 * callbacks and stopTimer, so a tick or finish that arrives after a stop does nothing.
 */
package ru.renrizo.driver.activities.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.driver.ClickButtonTitlePanel;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.activities.MainActivity;
import ru.renrizo.driver.event.ClickEvent;

public class MissionTitlePanelFragment extends Fragment implements View.OnClickListener {

	private View btnDecline;

	private TextView tvTimeLeft;

	private MainActivity mainActivity;

	private boolean running;

	private CountDownTimer countDownTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mission_title, container, false);

		btnDecline = view.findViewById(R.id.decline_mission);
		btnDecline.setOnClickListener(this);

		tvTimeLeft = (TextView) view.findViewById(R.id.tvTimeLeft);

		// The cast means this fragment must be hosted by MainActivity, which both the decline
		// click and the timer finish call into.
		mainActivity = (MainActivity) getActivity();
		return view;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.decline_mission:
				if (Configuration.getInstance().isUseTimerFineForOrders()) {
					stopTimer();
					mainActivity.cancelMission();
				}
				// This event is posted whether or not the timer setting is on, so listeners hear
				// about every decline.
				ClickEvent clickEvent = new ClickEvent();
				clickEvent.setClickButtonTitlePanel(ClickButtonTitlePanel.DECLINE);
				AppEventBus.getEventBus().post(clickEvent);
 		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	public void startTimer() {
		running = true;
		// Counts down 10 seconds with one tick per second. Stopping clears the flag and cancels the
		// timer, so it neither updates the label nor cancels a later mission.
		countDownTimer = new CountDownTimer(10 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				if(running) {
					// The remaining time is split into whole minutes and seconds. For example,
					// 9500 ms gives 9 s, which is 0 minutes and 9 seconds and shows as 00:09.
					int minutes = (int) (millisUntilFinished / 1000) / 60;
					int seconds = (int) (millisUntilFinished / 1000) % 60;
					if (tvTimeLeft != null && seconds >= 0) {
						tvTimeLeft.setText(String.format("%02d:%02d", minutes, seconds));
					}
				}
			}

			@Override
			public void onFinish() {
				if(running) {
					mainActivity.cancelMission();
					stopTimer();
				}
			}
		};

		countDownTimer.start();
	}

	public void stopTimer() {
		running = false;
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	public boolean isRunning() {
		return running;
	}
}

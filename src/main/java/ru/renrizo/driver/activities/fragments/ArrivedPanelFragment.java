/*
 * Shows the arrival panel for the current mission: the client's name and phone and a free-time
 * status line, refreshed whenever an UpdatePanelEvent arrives on the event bus. The host activity
 * must implement onEventListener. The message button forwards to its sendMessage, but only after
 * messageActive(true) has wired the click.
 */
package ru.renrizo.driver.activities.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.utils.PhoneUtils;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.activities.onEventListener;
import ru.renrizo.driver.event.UpdatePanelEvent;

/**
 * Отметить что подача приехали.
 */
public class ArrivedPanelFragment extends Fragment implements View.OnClickListener {
	
	private onEventListener mEventListener;
	private View mView;
	private ImageButton mMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.arrived_panel, container, false);
		// Registered here and unregistered in onDestroyView, so the panel refreshes only while its
		// view exists.
		AppEventBus.getEventBus().registerSilent(onDriverInfoUpdated);
		mMessage = (ImageButton) mView.findViewById(R.id.message);

		// Fills the text fields at once rather than waiting for the first UpdatePanelEvent.
		update();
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
			// Fails fast at attach when the host does not implement onEventListener; the message
			// names only the activity.
			throw new ClassCastException(activity.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message:
			mEventListener.sendMessage();
			break;
		default:
			break;
		}
	}

	/**
	 * The click listener is set only on the active path. Disabling keeps any earlier listener but
	 * turns the button off and swaps in the inactive background.
	 */
	public void messageActive(boolean active) {
		if (active) {
			mMessage.setOnClickListener(this);
			mMessage.setEnabled(true);
			mMessage.setBackgroundResource(R.drawable.bg_message);
		} else {
			mMessage.setEnabled(false);
			mMessage.setBackgroundResource(R.drawable.bg_message_noactiv);
		}

	}

	/**
	 * обновлено состояние 
	 */
	private Object onDriverInfoUpdated = new Object() {
		public void onEventMainThread(UpdatePanelEvent event) {
			update();
		}
	};    

	/**
	 * Does nothing while there is no current mission. A mission without client info leaves the
	 * client's name and phone as they are.
	 */
	public void update() {
		if (Configuration.getInstance().getCurrentMissionInfo() != null) {
			if (Configuration.getInstance().getCurrentMissionInfo().getClientInfo() != null) {
				setTextValue(R.id.client_name, getFullName());
				setTextValue(
						R.id.clientPhone,
						PhoneUtils.getPhone(Configuration.getInstance()
								.getCurrentMissionInfo().getClientInfo().getPhone()));
			}
			// The status text and the hidden payment time are set whenever a mission exists, even
			// one without client info.
			setTextValue(R.id.status_trip_arrived, getString(R.string.free_time));
			mView.findViewById(R.id.payment_time).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Called from update only after client info was checked. With no mission it returns a single
	 * space.
	 */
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

	/**
	 * Ids that are not in this layout are ignored, since findViewById then returns null.
	 */
	public void setTextValue(int id, String value) {
		if (resolveTextView(id) != null) {
			resolveTextView(id).setText(value);
		}
	}

	public TextView resolveTextView(int id) {
		return (TextView) mView.findViewById(id);
	}

}

/*
 * Title bar for the assigned state. Four buttons post a ClickEvent on the app event bus with
 * FAILURE, LATE, DRIVER_ARRIVED or DRIVER_BOOKED_PRESSED. The bookings button shows 'Назад' while
 * MainActivity reports bookings on screen and 'Брони' otherwise. It is updated in onHiddenChanged
 * and when a DRIVER_BOOKED_PRESSED event comes back through the bus to this fragment's own
 * subscriber.
 */
package ru.renrizo.driver.activities.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.driver.ClickButtonTitlePanel;
import ru.renrizo.driver.R;
import ru.renrizo.driver.activities.MainActivity;
import ru.renrizo.driver.event.ClickEvent;

public class AssignedTitlePanelFragment extends Fragment implements View.OnClickListener {

	private Button assignedBook;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.assigned_title, container, false);
		view.findViewById(R.id.assigned_failure).setOnClickListener(this);
		view.findViewById(R.id.late).setOnClickListener(this);
		view.findViewById(R.id.arrived).setOnClickListener(this);
		assignedBook = (Button)view.findViewById(R.id.assigned_book);
		assignedBook.setOnClickListener(this);

		// Paired with the unregister in onDestroyView. The subscriber refers to assignedBook,
		// which is set just above.
		AppEventBus.getEventBus().registerSilent(onClickButtonEvent);
		return view;
	}

	@Override
	public void onDestroyView() {
		AppEventBus.getEventBus().unregister(onClickButtonEvent);
		super.onDestroyView();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Skipped until onCreateView has set the button.
		if (assignedBook != null) {
			// Requires the host to be MainActivity; any other host fails this cast.
			if (((MainActivity) getActivity()).isShowingbookes()) {
				assignedBook.setText("Назад");
				assignedBook.setBackgroundResource(R.drawable.button_grey);
			} else {
				assignedBook.setText("Брони");
				assignedBook.setBackgroundResource(R.drawable.button_booking);
			}
		}
	}
	
	private Object onClickButtonEvent = new Object() {
		// Only DRIVER_BOOKED_PRESSED changes the button; other click types are left to other
		// subscribers.
		public void onEventMainThread(ClickEvent event) {
			switch (event.getClickButtonTitlePanel()) {
			case DRIVER_BOOKED_PRESSED:
				if (((MainActivity) getActivity()).isShowingbookes()) {
					assignedBook.setText("Назад");
					assignedBook.setBackgroundResource(R.drawable.button_grey);
				} else {
					assignedBook.setText("Брони");
					assignedBook.setBackgroundResource(R.drawable.button_booking);
				}
				break;
			default:
				break;
			}
		}
	};   
	
	@Override
	public void onClick(View v) {
		// Each case builds a fresh ClickEvent. The fragment does not act on the press itself
		// except through its own subscriber.
		switch (v.getId()) {
		case R.id.assigned_book:
			ClickEvent clickEvent = new ClickEvent();
			clickEvent.setClickButtonTitlePanel(ClickButtonTitlePanel.DRIVER_BOOKED_PRESSED);
			AppEventBus.getEventBus().post(clickEvent);
			break;
		case R.id.assigned_failure:
			ClickEvent failureEvent = new ClickEvent();
			failureEvent.setClickButtonTitlePanel(ClickButtonTitlePanel.FAILURE);
			AppEventBus.getEventBus().post(failureEvent);
			break;
		case R.id.late:
			ClickEvent lateEvent = new ClickEvent();
			lateEvent.setClickButtonTitlePanel(ClickButtonTitlePanel.LATE);
			AppEventBus.getEventBus().post(lateEvent);
			break;
		case R.id.arrived:
			ClickEvent arrivedEvent = new ClickEvent();
			arrivedEvent.setClickButtonTitlePanel(ClickButtonTitlePanel.DRIVER_ARRIVED);
			AppEventBus.getEventBus().post(arrivedEvent);
			break;
		default:
			break;
		}
		
	
	}

}

/*
 * Title bar of the trip screen, turning button clicks into actions. The assigned-book button calls
 * the host activity's listener directly. The payment, stop and rerouting buttons each post a
 * ClickEvent carrying their ClickButtonTitlePanel value on the app event bus.
 * DRIVER_BOOKED_PRESSED events from that bus switch the assigned-book button's label and
 * background, depending on whether MainActivity is showing bookings.
 */
package ru.renrizo.driver.activities.fragments;

import android.app.Activity;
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
import ru.renrizo.driver.activities.onEventListener;
import ru.renrizo.driver.event.ClickEvent;

public class TripTitlePanelFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, cast in onAttach; only the assigned-book button uses it.
     */
    private onEventListener mEventListener;
    private Button assignedBook;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trip_title, container, false);
        view.findViewById(R.id.rerouting).setOnClickListener(this);
        view.findViewById(R.id.stop).setOnClickListener(this);

        view.findViewById(R.id.calculation).setOnClickListener(this);
        assignedBook = (Button) view.findViewById(R.id.assigned_book);
        assignedBook.setText("Заказы");
        assignedBook.setOnClickListener(this);

        // Subscribed here and removed in onDestroyView, so label changes arrive only while the
        // button exists.
        AppEventBus.getEventBus().registerSilent(onClickButtonEvent);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppEventBus.getEventBus().unregister(onClickButtonEvent);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement onEventListener; otherwise attaching fails with a
            // ClassCastException whose message is the activity's string form.
            mEventListener = (onEventListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // State change buttons
            case R.id.assigned_book:
                mEventListener.refreshMapFramesBooked();
                break;
            case R.id.calculation:
                ClickEvent paymentEvent = new ClickEvent();
                paymentEvent.setClickButtonTitlePanel(ClickButtonTitlePanel.PAYMENT);
                AppEventBus.getEventBus().post(paymentEvent);
                break;
            case R.id.stop:
                ClickEvent stopEvent = new ClickEvent();
                stopEvent.setClickButtonTitlePanel(ClickButtonTitlePanel.STOP);
                AppEventBus.getEventBus().post(stopEvent);

                break;
            case R.id.rerouting:
                ClickEvent reroutingEvent = new ClickEvent();
                reroutingEvent.setClickButtonTitlePanel(ClickButtonTitlePanel.REROUTING);
                AppEventBus.getEventBus().post(reroutingEvent);
                break;
        }
    }

    /**
     * Reacts only to DRIVER_BOOKED_PRESSED; every other ClickEvent falls through the switch,
     * including the ones this fragment posts. It assumes the host is a MainActivity when reading
     * the booking state.
     */
    private Object onClickButtonEvent = new Object() {
        public void onEventMainThread(ClickEvent event) {
            switch (event.getClickButtonTitlePanel()) {
                case DRIVER_BOOKED_PRESSED:
                    if(((MainActivity)getActivity()).isShowingbookes()){
                        assignedBook.setText("Назад");
                        assignedBook.setBackgroundResource(R.drawable.button_grey);
                    }else{
                        assignedBook.setText("Заказы");
                        assignedBook.setBackgroundResource(R.drawable.button_booking);
                    }
                    break;
            }
        }
    };
}

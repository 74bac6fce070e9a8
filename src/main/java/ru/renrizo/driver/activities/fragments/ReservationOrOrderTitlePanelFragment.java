/*
 * Two-tab title panel for switching between orders and reservations. A tap on either tab posts a
 * ClickEvent naming that tab on the app event bus. It then recolours both tabs so the chosen one
 * has the yellow background. openFragment restores the order-selected look without posting any
 * event.
 */
package ru.renrizo.driver.activities.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.driver.ClickButtonTitlePanel;
import ru.renrizo.driver.R;
import ru.renrizo.driver.event.ClickEvent;

public class ReservationOrOrderTitlePanelFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set in onCreateView; onClick and openFragment dereference them, so both need the view to be
	 * created first.
	 */
	private LinearLayout button_order, button_reservation;
	private TextView order, reservation;
	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {				
		View view = inflater.inflate(R.layout.reservation_or_order_title, container, false);
		
		button_order = (LinearLayout) view.findViewById(R.id.button_order);
		button_order.setOnClickListener(this);
		button_reservation = (LinearLayout) view.findViewById(R.id.button_reservation);
		button_reservation.setOnClickListener(this);
		
		order = (TextView) view.findViewById(R.id.title_order);
		reservation = (TextView) view.findViewById(R.id.title_reservation);
		
		return view;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_order:
			ClickEvent clickEvent = new ClickEvent();
			clickEvent.setClickButtonTitlePanel(ClickButtonTitlePanel.ORDER);
			AppEventBus.getEventBus().post(clickEvent);
			// Order-selected look; openFragment applies the same four changes.
			button_order.setBackgroundResource(R.color.bg_color_yellow);
			button_reservation.setBackgroundResource(R.drawable.bg_reservation);
			reservation.setTextColor(getResources().getColor(R.color.white));
			order.setTextColor(getResources().getColor(R.color.black));
			break;

		case R.id.button_reservation:
			ClickEvent reservationEvent = new ClickEvent();
			reservationEvent.setClickButtonTitlePanel(ClickButtonTitlePanel.RESERVATION);
			AppEventBus.getEventBus().post(reservationEvent);
			button_reservation.setBackgroundResource(R.color.bg_color_yellow);
			// Reservation-selected look: the order tab gets the light yellow background and the
			// inactive text colour.
			button_order.setBackgroundResource(R.color.bg_color_light_yellow);
			reservation.setTextColor(getResources().getColor(R.color.black));
			order.setTextColor(getResources().getColor(R.color.text_order_inactive));
			break;

		default:
			break;
		}
	}


	/**
	 * Resets the panel to the order tab visually only; no ClickEvent is posted, so bus listeners
	 * are not told of the switch.
	 */
	public void openFragment(){
		button_order.setBackgroundResource(R.color.bg_color_yellow);
		button_reservation.setBackgroundResource(R.drawable.bg_reservation);
		reservation.setTextColor(getResources().getColor(R.color.white));
	    order.setTextColor(getResources().getColor(R.color.black));
	}
	
	
}

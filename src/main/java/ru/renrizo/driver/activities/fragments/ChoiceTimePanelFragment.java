/*
 * Panel with six fixed time buttons, 5 to 30 minutes in steps of 5. Tapping a button stores its id
 * in clickedItem, and choiceTime maps that id to minutes for onEventListener.sendRequestTime on
 * the host activity. A confirmation dialog activity can also be launched. Its result either
 * repeats choiceTime with the stored id or posts a ClickEvent with DECLINE on the app event bus.
 */
package ru.renrizo.driver.activities.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.driver.ClickButtonTitlePanel;
import ru.renrizo.driver.R;
import ru.renrizo.driver.activities.DialogQuestionSimple;
import ru.renrizo.driver.activities.onEventListener;
import ru.renrizo.driver.event.ClickEvent;

public class ChoiceTimePanelFragment extends BaseFragment implements View.OnClickListener {
    private onEventListener mEventListener;
    private final int RC_CONFIRM = 1;
    private int clickedItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choice_time_panel, container, false);
        view.findViewById(R.id.time_5).setOnClickListener(this);
        view.findViewById(R.id.time_10).setOnClickListener(this);
        view.findViewById(R.id.time_15).setOnClickListener(this);
        view.findViewById(R.id.time_20).setOnClickListener(this);
        view.findViewById(R.id.time_25).setOnClickListener(this);
        view.findViewById(R.id.time_30).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement onEventListener, otherwise attaching throws
            // ClassCastException.
            mEventListener = (onEventListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // Stored in a field so that onActivityResult can replay the same choice later.
        clickedItem = v.getId();
        choiceTime();
    }

    private void showConfirmDialog(){
    	// The button labels and question are passed as extras, and the answer comes back to
    	// onActivityResult under RC_CONFIRM.
    	Intent dialogIntent = new Intent(getActivity(), DialogQuestionSimple.class);
		dialogIntent.putExtra("button.no", "Нет");
		dialogIntent.putExtra("button.yes", "Да");
		dialogIntent.putExtra("title", "Вы действительно хотите взять заказ?");
		startActivityForResult(dialogIntent, RC_CONFIRM);
    }

    private void choiceTime(){
        // Ids outside the six buttons, including the initial 0, send nothing.
        switch (clickedItem) {
            case R.id.time_5:
                mEventListener.sendRequestTime(5);
                break;
            case R.id.time_10:
                mEventListener.sendRequestTime(10);
                break;
            case R.id.time_15:
                mEventListener.sendRequestTime(15);
                break;
            case R.id.time_20:
                mEventListener.sendRequestTime(20);
                break;
            case R.id.time_25:
                mEventListener.sendRequestTime(25);
                break;
            case R.id.time_30:
                mEventListener.sendRequestTime(30);
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode alone. RESULT_OK sends the time for the last clicked button
        // again. RESULT_CANCELED tells listeners on the bus that the offer was declined through a
        // DECLINE ClickEvent.
        if (resultCode == Activity.RESULT_OK) {
            choiceTime();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.setClickButtonTitlePanel(ClickButtonTitlePanel.DECLINE);
            AppEventBus.getEventBus().post(clickEvent);
        }
    }
}

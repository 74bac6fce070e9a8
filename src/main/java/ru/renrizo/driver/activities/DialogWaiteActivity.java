/*
 * Shows a waiting message during a card payment and reacts to socket events from the event bus. A
 * card payment result closes the dialog. A positive client card decision sends a
 * PayOrderFinishRequest for the current mission with the security token and switches the text to a
 * waiting notice; a negative decision closes it. The subscriber is registered in onCreate and
 * removed in onDestroy.
 */
package ru.renrizo.driver.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.billing.paymobile.PayOrderFinishRequest;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.event.SocketEvent;
import ru.renrizo.driver.tasks.PayOrderFinishTask;

public class DialogWaiteActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Kept as a field so the socket handler can replace the text later.
	 */
	private TextView message;

	@Override
	public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(true, true, savedInstanceState);

    	requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_waite);

        AppEventBus.getEventBus().registerSilent(onSocketEventHandler);

        findViewById(R.id.dialog_wate_close).setOnClickListener(this);

        message = (TextView) findViewById(R.id.dialog_message_wait);

        Bundle extras = getIntent().getExtras();

        message.setText(extras.getString(ExtraNames.MESSAGE));
    }

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.dialog_wate_close:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Without unregistering, the bus would keep delivering events to a finished activity.
		AppEventBus.getEventBus().unregister(onSocketEventHandler);
		super.onDestroy();
	}

	private Object onSocketEventHandler = new Object() {
		public void onEventMainThread(SocketEvent event)
		{
			switch (event.getMessage()) {

				case MISSION_CARD_PAYMENT_RESULT:
					if(event.isAssigned()) {
						finish();
					} else {
						finish();
					}
					break;
				case MISSION_CLIENT_PAYMENT_CARD_DECISION:
					if(event.isAssigned()) {
						PayOrderFinishRequest payOrderFinishReq = new PayOrderFinishRequest();
						// The mission id and token are read from the Configuration singleton when
						// the event arrives, so a current mission must be set by then.
						payOrderFinishReq.setMissionId(Configuration.getInstance().getCurrentMissionInfo().getId());
						payOrderFinishReq.setSecurity_token(Configuration.getInstance().getSecurityToken());

						PayOrderFinishTask task = new PayOrderFinishTask();
						task.execute(payOrderFinishReq);
						message.setText("Ожидание сервера");
					}
					else {
						finish();
					}
					break;

			}
		}
	};
}

/*
 * Dialog for inviting a friend by phone number. Enter posts an InviteFriendRequest built from the
 * stored driver id and the typed number, then closes the dialog. Close only dismisses it. A
 * response subscriber is registered for the whole life of the activity.
 */
package ru.renrizo.driver.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.InviteFriendRequest;
import ru.renrizo.common.mobileexchange.model.common.InviteFriendResponse;
import ru.renrizo.driver.R;
import ru.renrizo.driver.utils.StorageUtils;

public class InviteDialogActivity extends BaseActivity implements View.OnClickListener {
	

	/**
	 * Input field whose text is sent exactly as typed.
	 */
	private TextView textInvitePhone;
	
	public interface InviteHandler{
		public void handle();
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(true, true, savedInstanceState);
        setContentView(R.layout.invite);
        textInvitePhone = (TextView)findViewById(R.id.invite_phone_number);     
        findViewById(R.id.dialog_invite_enter).setOnClickListener(this);
        findViewById(R.id.dialog_invite_close).setOnClickListener(this);       
        // Registered in onCreate and unregistered in onDestroy; any invite response closes this
        // dialog.
        AppEventBus.getEventBus().registerSilent(onInviteResponse);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration made in onCreate.
        AppEventBus.getEventBus().unregister(onInviteResponse);
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.dialog_invite_enter:       	    
				// The request is only posted on the event bus; the dialog finishes without waiting
				// for a reply.
				InviteFriendRequest request = new InviteFriendRequest(StorageUtils.getDriverId(),textInvitePhone.getText().toString());
		    AppEventBus.getEventBus().post(request);
    		finish();
			break;
		case R.id.dialog_invite_close:
			finish();
			break;
		default:
			break;
		}
    
    	
    }
    /**
     * Subscriber object whose onEventMainThread method receives InviteFriendResponse events.
     */
    private Object onInviteResponse = new Object() {
	public void onEventMainThread(InviteFriendResponse event) {
		finish();
	}
    };
}

/*
 * Support menu whose eleven items show fixed help dialogs, open other screens or post requests
 * over the event bus. onCreate registers six bus handlers, wires the items, and posts a
 * SupportPhoneRequest whose reply fills the phone number some dialogs show. Trip details and
 * nearest terminals keep a progress bar visible until their response arrives, and the terminal
 * reply opens SupportTerminal with the addresses. Changing the phone is a chain: NewPhoneActivity
 * returns a number, a DriverNewPhoneRequest is posted, a positive reply opens
 * ConfirmPhoneActivity, and a DriverConfirmationPhoneResponse shows the outcome. All handlers stay
 * registered until onDestroy.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.client.GetTripDetailsTextRequest;
import ru.renrizo.common.mobileexchange.model.client.GetTripDetailsTextResponse;
import ru.renrizo.common.mobileexchange.model.driver.DriverConfirmationPhoneResponse;
import ru.renrizo.common.mobileexchange.model.driver.DriverNewPhoneRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverNewPhoneResponse;
import ru.renrizo.common.mobileexchange.model.driver.NearestTerminalsRequest;
import ru.renrizo.common.mobileexchange.model.driver.NearestTerminalsResponse;
import ru.renrizo.common.mobileexchange.model.driver.SupportPhoneRequest;
import ru.renrizo.common.mobileexchange.model.driver.SupportPhoneResponse;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.event.CrashRespondedEvent;
import ru.renrizo.driver.utils.StorageUtils;

public class SupportActivity extends BaseActivity implements View.OnClickListener {

    // Support phone number received from the server
    private String mPhone = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(true, true, savedInstanceState);

        // Handlers are registered before the support phone request is posted so the reply is not
        // missed, and unregistered in onDestroy.
        AppEventBus.getEventBus().registerSilent(onSupportPhoneHandler);
        AppEventBus.getEventBus().registerSilent(onCrashRespondedEvent);
        AppEventBus.getEventBus().registerSilent(onNearestTerminalsHandler);
        AppEventBus.getEventBus().registerSilent(onNewPhoneHandler);
        AppEventBus.getEventBus().registerSilent(onConfirmNewPhoneHandler);
        AppEventBus.getEventBus().registerSilent(onGetTripDetailsHandler);

        setContentView(R.layout.support);
        findViewById(R.id.back_support).setOnClickListener(this);
        findViewById(R.id.call_support_1).setOnClickListener(this);
        findViewById(R.id.call_support_2).setOnClickListener(this);
        findViewById(R.id.call_support_3).setOnClickListener(this);
        findViewById(R.id.call_support_4).setOnClickListener(this);
        findViewById(R.id.call_support_5).setOnClickListener(this);
        findViewById(R.id.call_support_6).setOnClickListener(this);
        findViewById(R.id.call_support_7).setOnClickListener(this);
        findViewById(R.id.call_support_8).setOnClickListener(this);
        findViewById(R.id.call_support_9).setOnClickListener(this);
        findViewById(R.id.call_support_10).setOnClickListener(this);
        findViewById(R.id.call_support_11).setOnClickListener(this);

        // The reply goes to onSupportPhoneHandler; the menu is usable before it arrives.
        SupportPhoneRequest request = new SupportPhoneRequest(54);
        request.setSecurity_token(Configuration.getInstance().getSecurityToken());
        AppEventBus.getEventBus().post(request);
    }

    @Override
    protected void onDestroy() {
        // Mirrors the six registrations in onCreate, so no handler keeps reacting to bus events
        // after the menu is destroyed.
        AppEventBus.getEventBus().unregister(onSupportPhoneHandler);
        AppEventBus.getEventBus().unregister(onCrashRespondedEvent);
        AppEventBus.getEventBus().unregister(onNearestTerminalsHandler);
        AppEventBus.getEventBus().unregister(onNewPhoneHandler);
        AppEventBus.getEventBus().unregister(onConfirmNewPhoneHandler);
        AppEventBus.getEventBus().unregister(onGetTripDetailsHandler);
        super.onDestroy();
    }

    private Object onGetTripDetailsHandler = new Object() {
        public void onEventMainThread(GetTripDetailsTextResponse r) {
            // Only a sent result opens the dialog, but the progress bar shown by item 6 is hidden
            // either way.
            if (r.isSent()) {
                startBigDialog(getString(R.string.detail_trip),
                        "детализация расчета");
            }
            findViewById(R.id.support_progressBar).setVisibility(View.INVISIBLE);
        }
    };

    private Object onSupportPhoneHandler = new Object() {
        public void onEventMainThread(SupportPhoneResponse r) {
            // Until this arrives mPhone is empty, and items 2, 5 and 11 show no number.
            mPhone = r.getPhone();
        }
    };

    private Object onCrashRespondedEvent = new Object() {
        // Closes the menu whenever a CrashRespondedEvent is posted while it is open.
        public void onEvent(CrashRespondedEvent r) {
            finish();
        }
    };

    @Override
    public void onClick(View view) {
        // Items 1, 4 and 9 open other screens; item 2 uses the small dialog; items 3, 5, 8, 10 and
        // 11 use SupportDialogActivity with a title; items 6 and 7 post requests.
        switch (view.getId()) {
            case R.id.back_support:
                finish();
                break;
            case R.id.call_support_1: {
                startActivity(new Intent(this, RulesOfWorkActivity.class));
            }
            break;
            case R.id.call_support_2: {
                String message = getString(R.string.support_phone) + mPhone;
                startDialog(message);
            }
            break;
            case R.id.call_support_3: {
                startBigDialog(getString(R.string.support_ambulance),
                        getString(R.string.support_3));
            }
            break;
            case R.id.call_support_4: {
                Intent intent = new Intent(this, SupportBrokenCarActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.call_support_5: {
                startBigDialog(getString(R.string.lost_things) + " " + mPhone,
                        getString(R.string.support_5));
            }
            break;
            case R.id.call_support_6: {
                // Asks for the trip calculation text for the stored driver id; the answer arrives
                // in onGetTripDetailsHandler, which hides the progress bar again.
                GetTripDetailsTextRequest req = new GetTripDetailsTextRequest();
                req.setDriverId(StorageUtils.getDriverId());
                req.setSecurity_token(Configuration.getInstance().getSecurityToken());
                AppEventBus.getEventBus().post(req);
                findViewById(R.id.support_progressBar).setVisibility(View.VISIBLE);
            }
            break;
            case R.id.call_support_7: {
                // The reply is handled by onNearestTerminalsHandler, which hides the bar and opens
                // the address list.
                NearestTerminalsRequest req = new NearestTerminalsRequest(
                        StorageUtils.getDriverId());
                req.setSecurity_token(Configuration.getInstance().getSecurityToken());
                AppEventBus.getEventBus().post(req);
                findViewById(R.id.support_progressBar).setVisibility(View.VISIBLE);
            }
            break;
            case R.id.call_support_8: {
                startBigDialog(getString(R.string.support_update_car),
                        getString(R.string.support_8));
            }
            break;
            case R.id.call_support_9: {
                // The chosen number comes back through onActivityResult under NEW_PHONE_REQ.
                startActivityForResult(new Intent(this, NewPhoneActivity.class), NEW_PHONE_REQ);
            }
            break;
            case R.id.call_support_10: {
                startBigDialog(getString(R.string.support_client_doesnot_exceed),
                        getString(R.string.support_10));
            }
            break;
            case R.id.call_support_11: {
                String message = getString(R.string.link_administration) + " " + mPhone;
                startBigDialog(message,
                        getString(R.string.support_11));
            }
            break;
        }
    }

    private Object onNearestTerminalsHandler = new Object() {
        public void onEventMainThread(NearestTerminalsResponse r) {
            findViewById(R.id.support_progressBar).setVisibility(View.INVISIBLE);
            Intent intent = new Intent(getBaseContext(), SupportTerminal.class);
            List<String> address = r.getAddress();
            // Copied into an array of exactly the list's size because SupportTerminal reads this
            // extra with getStringArray("address").
            intent.putExtra("address", address.toArray(new String[address.size()]));
            startActivity(intent);
        }
    };

    /**
     * Opens DialogSimpleActivity with one message and no title.
     */
    public void startDialog(String message) {
        Intent dialog = new Intent(getBaseContext(), DialogSimpleActivity.class);
        dialog.putExtra(ExtraNames.MESSAGE, message);
        startActivity(dialog);
    }

    /**
     * Opens SupportDialogActivity, which shows the title extra as its heading and the message as
     * its text.
     */
    public void startBigDialog(String message, String title) {
        Intent dialog = new Intent(getBaseContext(), SupportDialogActivity.class);
        dialog.putExtra(ExtraNames.MESSAGE, message);
        dialog.putExtra("title", title);
        startActivity(dialog);
    }

    /**
     * Request code that ties NewPhoneActivity's result to the phone-change branch of
     * onActivityResult.
     */
    private static final int NEW_PHONE_REQ = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled NewPhoneActivity, is ignored; with
        // RESULT_OK the data Intent must be non-null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case NEW_PHONE_REQ:
                    String phone = data.getStringExtra("new_phone");
                    // A result without a new_phone extra gets an error dialog instead of a
                    // request.
                    if (phone != null) {
                        DriverNewPhoneRequest req = new DriverNewPhoneRequest();
                        req.setDriverId(StorageUtils.getDriverId());
                        req.setPhone(phone);
                        AppEventBus.getEventBus().post(req);
                    } else {
                        startDialog("Не верно указан номер");
                    }
                    break;
            }
        }
    }

    private Object onNewPhoneHandler = new Object() {
        public void onEventMainThread(DriverNewPhoneResponse r) {
            // Either the server sent a confirmation code, so the number goes on to
            // ConfirmPhoneActivity, or it refused the change and a dialog says so.
            if (r.isSendCode()) {
                Intent intent = new Intent(getBaseContext(), ConfirmPhoneActivity.class);
                intent.putExtra("phone", r.getPhone());
                startActivity(intent);
            } else {
                startDialog("Номер не может быть изменен");
            }
        }
    };

    private Object onConfirmNewPhoneHandler = new Object() {
        public void onEventMainThread(DriverConfirmationPhoneResponse r) {
            // Reports whether the confirmed number replaced the old one.
            if (r.isUpdatePhone()) {
                startDialog(getString(R.string.phone_update));
            } else {
                startDialog(getString(R.string.no_update_phone));
            }
        }
    };
}

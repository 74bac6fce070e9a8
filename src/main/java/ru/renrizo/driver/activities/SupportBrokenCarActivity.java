/*
 * Lets the driver give up the current mission, either because the client declined the car or to
 * hand the client to other drivers. A tap posts a MissionDeclinedRequest with the driver, mission
 * and reason, and shows an overlay until the MissionDeclinedResponse arrives. Every message is
 * shown in DialogSimpleActivity started for result, and its request code, STAY or FINISH, decides
 * what happens when it closes. FINISH closes this screen, marks the driver busy and asks the
 * nearest onEventListener among the parent activities to refresh its map frames.
 */
package ru.renrizo.driver.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.driver.MissionDeclinedRequest;
import ru.renrizo.common.mobileexchange.model.driver.MissionDeclinedResponse;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;

/**
 * Экран меню действий с заказом
 *
 */
public class SupportBrokenCarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Overlay shown while the decline request is pending and hidden when its response arrives.
     */
    private View shadow;
    // Значения результата на данное activity
    private static final int STAY = 0, FINISH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(true, true, savedInstanceState);
        setContentView(R.layout.activity_broken_car);
        findViewById(R.id.client_declined).setOnClickListener(this);
        findViewById(R.id.give_away_client).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        shadow = findViewById(R.id.shadow);
        AppEventBus.getEventBus().registerSilent(onMissionDeclinedResponse);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppEventBus.getEventBus().unregister(onMissionDeclinedResponse);
    }

    @Override
    public void onClick(View v) {
        // Тип отклонения определенного заказа
        // 2 - client declined the car, 1 - give away client
        int typeReason = 0;
        switch (v.getId()) {
            case R.id.client_declined:
                typeReason = 2;
                break;
            case R.id.give_away_client:
                typeReason = 1;
                break;
            case R.id.back:
                // Back returns before the request code below, so nothing is posted.
                onBackPressed();
                return;
        }

        // Without a current mission nothing is posted, and the dialog uses STAY, so the screen
        // stays open.
        if (Configuration.getInstance().getCurrentMissionInfo() != null) {
            shadow.setVisibility(android.view.View.VISIBLE);
            MissionDeclinedRequest request = new MissionDeclinedRequest();
            request.setDriverId(Configuration.getInstance().getCurrentDriver().getId());
            request.setMissionId(Configuration.getInstance().getCurrentMissionInfo().getId());
            request.setTypeReason(typeReason);
            AppEventBus.getEventBus()
                    .post(request);
        } else {
            startDialog("Вы не на заказе!", STAY);
        }
    }

    private Object onMissionDeclinedResponse = new Object() {
        public void onEventMainThread(MissionDeclinedResponse r) {
            // A non-zero error code shows the server's message and keeps the screen; zero means
            // the order went to nearby drivers, and closing that dialog finishes this screen.
            if (r.getErrorCode() != 0) {
                startDialog(r.getErrorMessage(), STAY);
            } else {
                startDialog("Ваш заказ отправлен ближайшим водителям", FINISH);
            }

            if (shadow != null) {
                shadow.setVisibility(View.GONE);
            }
        }
    };

    public void startDialog(String message, int resultCode) {
        Intent dialog = new Intent(getBaseContext(), DialogSimpleActivity.class);
        dialog.putExtra(ExtraNames.MESSAGE, message);
        // resultCode is passed as the request code, so onActivityResult receives STAY or FINISH as
        // requestCode.
        startActivityForResult(dialog, resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so closing the FINISH dialog in any way ends this
        // screen.
        if (requestCode == FINISH) {
            finish();
            Configuration.getInstance().setBusy(true);
            Activity parent = getParent();
            onEventListener listener = findEventListener(parent);
            if (listener != null) {
                listener.refreshMapFramesBusy();
            }
        }
    }

    /**
     * Walks up getParent() until an activity implements onEventListener; a top-level activity has
     * no parent, so the walk then ends with null.
     */
    private onEventListener findEventListener(Activity activity) {
        if (activity == null) {
            return null;
        }

        if (activity instanceof onEventListener) {
            return (onEventListener) activity;
        }

        return findEventListener(activity.getParent());
    }
}

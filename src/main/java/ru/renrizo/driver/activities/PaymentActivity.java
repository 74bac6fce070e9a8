/*
 * Shows the fare summary of the current mission from the shared Configuration singleton and lets
 * the driver settle it by cash or by card. Both payment buttons first open a confirmation dialog,
 * and onActivityResult then either posts a mission completion request on AppEventBus or sends a
 * card payment request to the client and waits for listener objects registered on the bus. The
 * services screen returns a changed flag that triggers a server price recalculation, whose
 * response replaces the payment info and redraws the view. The accept field, set by updateView,
 * carries the amount due after bonuses into the card branch.
 */
package ru.renrizo.driver.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.common.billing.paymobile.AskClientForPaymentCardRequest;
import ru.renrizo.common.mobileexchange.model.common.billing.paymobile.AskClientForPaymentCardResponse;
import ru.renrizo.common.mobileexchange.model.common.billing.paymobile.RegisterOrderDriver_V2_Response;
import ru.renrizo.common.mobileexchange.model.common.rates.PaymentInfo;
import ru.renrizo.common.mobileexchange.model.driver.MissionCompleteRequestPHP;
import ru.renrizo.common.mobileexchange.model.driver.PriceCalculationRequest;
import ru.renrizo.common.mobileexchange.model.driver.PriceCalculationResponse;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.event.SocketEvent;
import ru.renrizo.driver.tasks.AskClientForPaymentTask;
import ru.renrizo.driver.utils.StorageUtils;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes matched in onActivityResult; the services screen uses the literal code 1
     * instead.
     */
    private static final int CARD_CONFIRM = 22;
    private static final int CASH_CONFIRM = 23;
    private TextView paymentTripTime;
    private TextView paymentWaitingTime;
    private TextView paymentDistance;
    private TextView paymentRubles;
    /**
     * Amount left to pay after bonuses; it stays 0 when no payment info was available, which makes
     * a confirmed card payment complete at once without asking the client.
     */
    private double accept;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(true, true, savedInstanceState);

        setContentView(R.layout.payment);

        paymentTripTime = (TextView) findViewById(R.id.payment_trip_time);
        paymentWaitingTime = (TextView) findViewById(R.id.payment_waiting_time);
        paymentDistance = (TextView) findViewById(R.id.payment_distance);

        // Must run after the three text views above are found, because updateView writes into
        // them.
        updateView();

        findViewById(R.id.payment_by_cash).setOnClickListener(this);

        // Only entrepreneur drivers get a listener on the card button, along with the recolor and
        // icon that make it look active; for other drivers tapping it does nothing.
        if (Configuration.getInstance().getCurrentDriver().isEntrepreneur()) {
            Button byCard = (Button) findViewById(R.id.payment_by_card);
            byCard.setOnClickListener(this);
            byCard.setTextColor(getResources().getColor(R.color.login_edit_text));
            byCard.setCompoundDrawablesWithIntrinsicBounds(R.drawable.card_icon, 0, 0, 0);
        }

        findViewById(R.id.payment_services).setOnClickListener(this);
        findViewById(R.id.payment_detail).setOnClickListener(this);

        findViewById(R.id.back_payment).setOnClickListener(this);
    }

    /**
     * Back key is ignored, so the back_payment button is the only way to leave without paying.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Payment type 1 reveals the cash marker and 2 the card marker; other values reveal neither.
     * Markers are only ever made visible, so a redraw after recalculation never hides one.
     */
    private void updateView() {

        MissionInfo missionInfo = Configuration.getInstance().getCurrentMissionInfo();

        if (missionInfo != null) {
            if (missionInfo.getPaymentType() == 1) {
                findViewById(R.id.payment_cash_select).setVisibility(View.VISIBLE);
            }

            if (missionInfo.getPaymentType() == 2) {
                findViewById(R.id.payment_card_select).setVisibility(View.VISIBLE);
            }

            PaymentInfo paymentInfo = Configuration.getInstance().getPaymentInfo();
            if (paymentInfo != null) {
                paymentTripTime.setText(getTime(paymentInfo.getMissionTime()));
                paymentWaitingTime.setText(String.valueOf(paymentInfo.getWaitingOverFree()));
                double distance = Configuration.getInstance().getDistance();
                // Adding 0.5 before rounding rounds the distance up, for example 3.2 becomes
                // round(3.7) = 4.
                double d = Math.round(0.5 + distance);
                int dst = (int) d;
                paymentDistance.setText(String.valueOf(dst));
                double totalPrice = paymentInfo.getTotalPrice();
                // With bonuses, the full total goes to without_bonuses_total and the net to
                // payment_rubles_bonuses, for example total 350 and bonuses 50 give accept 300.
                if (paymentInfo.getBonusesAmount() != 0) {
                    findViewById(R.id.with_bonuses).setVisibility(View.VISIBLE);
                    paymentRubles = (TextView) findViewById(R.id.without_bonuses_total);
                    setTextValue(R.id.total_bonuses, String.valueOf(Configuration.getInstance().checkTheTail(paymentInfo.getBonusesAmount())));

                    accept = totalPrice - paymentInfo.getBonusesAmount();
                    setTextValue(R.id.payment_rubles_bonuses, String.valueOf(Configuration.getInstance().checkTheTail(accept)));
                } else {
                    findViewById(R.id.without_bonuses).setVisibility(View.VISIBLE);
                    paymentRubles = (TextView) findViewById(R.id.payment_rubles);
                    accept = totalPrice;
                }
                // paymentRubles always receives the full price before bonuses; which view it
                // points to was chosen by the branch above.
                paymentRubles.setText(Configuration.getInstance().checkTheTail(totalPrice));
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_payment:
                // Cancelled result tells the caller the mission was not paid.
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
                break;
            case R.id.payment_detail:
                intent = new Intent(getBaseContext(), DetailsActivity.class);
                startActivity(intent);
                break;
            case R.id.payment_services:
                intent = new Intent(getBaseContext(), ServicesActivity.class);
                // Request code 1 routes the services result to the option recalculation branch in
                // onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.payment_by_cash:
                intent = new Intent(getBaseContext(), DialogConfirmationActivity.class);
                intent.putExtra(ExtraNames.MESSAGE, "Провести расчет наличными?");
                startActivityForResult(intent, CASH_CONFIRM);
                break;
            case R.id.payment_by_card:
                intent = new Intent(getBaseContext(), DialogConfirmationActivity.class);
                intent.putExtra(ExtraNames.MESSAGE, "Провести расчет картой?");
                startActivityForResult(intent, CARD_CONFIRM);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a declined confirmation, leave the screen
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CASH_CONFIRM:
                    // Cash payment completes the mission with billing status 2 and closes with
                    // RESULT_OK.
                    missionCompleted(2);
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                    break;
                case CARD_CONFIRM:
                    // A zero amount left after bonuses skips the client card request, completes the
                    // mission directly with billing status 2 and closes with RESULT_OK.
                    if (accept != 0) {
                        // Both listeners are registered before the task runs so the request's
                        // response and the later socket result can reach them.
                        AppEventBus.getEventBus().registerSilent(onSocketEvent);
                        AppEventBus.getEventBus().registerSilent(onAskPaymentCardResponse);

                        AskClientForPaymentCardRequest paymentCardRequest = new AskClientForPaymentCardRequest();
                        paymentCardRequest.setDriverId(Configuration.getInstance().getCurrentDriver().getId());
                        paymentCardRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
                        // sum is sent in kopecks
                        paymentCardRequest.setSum((int) Math.round(accept * 100));
                        // Assumes a current mission exists; a null mission info would throw here.
                        paymentCardRequest.setMissionId(Configuration.getInstance().getCurrentMissionInfo().getId());

                        new AskClientForPaymentTask().execute(paymentCardRequest);
                    } else {
                        missionCompleted(2);
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                    break;
                case 1:

                    // Read without a null check, so the services screen must return an Intent
                    // whenever it reports RESULT_OK.
                    boolean changed = data.getBooleanExtra("changed", false);

                    // Only when the options were changed are they copied into the payment info and
                    // the price recalculated on the server.
                    if (changed) {
                        PaymentInfo paymentInfo = Configuration.getInstance().getPaymentInfo();
                        // Options edited on the services screen live on the mission info; they are
                        // copied into the payment info so the price request carries them.
                        paymentInfo.setOptions(Configuration.getInstance().getCurrentMissionInfo().getOptions());
                        Configuration.getInstance().setPaymentInfo(paymentInfo);
                        Configuration.getInstance().getCurrentMissionInfo().setOptions(paymentInfo.getOptions());

                        AppEventBus.getEventBus().registerSilent(onPriceCalculationResponse);
                        PriceCalculationRequest request = new PriceCalculationRequest();
                        request.setPaymentInfo(paymentInfo);
                        request.setDriverId(StorageUtils.getDriverId());
                        request.setSecurity_token(Configuration.getInstance().getSecurityToken());
                        request.setMissionId(Configuration.getInstance().getCurrentMissionInfo().getId());
                        AppEventBus.getEventBus().post(request);

                        // Progress bar stays visible until onPriceCalculationResponse hides it.
                        findViewById(R.id.payment_progressBar).setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
    }

    /**
     * Splits a minute count into hours and minutes without zero padding, for example 135 gives
     * "2:15" and 65 gives "1:5".
     */
    public String getTime(int time) {
        int hours = time / 60;
        int min = time % 60;

        return "" + hours + ":" + min;
    }

    public void startDialog(String message) {
        Intent intent = new Intent(getBaseContext(), DialogSimpleActivity.class);
        intent.putExtra(ExtraNames.MESSAGE, message);
        startActivity(intent);
    }

    /**
     * The pay value is stored as the payment info's billing status: 2 for cash or a fully
     * bonus-covered card payment, 1 after a card payment the socket reports as assigned. Nothing
     * is posted when there is no current mission.
     */
    public void missionCompleted(int pay) {
        MissionCompleteRequestPHP requestPHP = new MissionCompleteRequestPHP();
        if (Configuration.getInstance().getCurrentMissionInfo() != null) {
            requestPHP.setMissionId(Configuration.getInstance().getCurrentMissionInfo().getId());
            requestPHP.setSecurity_token(Configuration.getInstance().getSecurityToken());

            PaymentInfo paymentInfo = Configuration.getInstance().getPaymentInfo();
            // Assumes payment info is present; this mutates the shared object held by
            // Configuration.
            paymentInfo.setBillingStatus(pay);

            requestPHP.setPaymentInfo(paymentInfo);

            requestPHP.setDriverId(StorageUtils.getDriverId());

            AppEventBus.getEventBus().post(requestPHP);
        }
    }

    /**
     * Handles only MISSION_CARD_PAYMENT_RESULT and unregisters on the first such event. The
     * message is always shown, but the mission is completed and the screen closed only when the
     * payment was assigned; otherwise the driver stays here and may choose again.
     */
    private Object onSocketEvent = new Object() {

        public void onEvent(SocketEvent request) {
            switch (request.getMessage()) {
                case MISSION_CARD_PAYMENT_RESULT:

                    AppEventBus.getEventBus().unregister(onSocketEvent);

                    startDialog(request.getInfo());

                    if (request.isAssigned()) {
                        missionCompleted(1);
                        finish();
                    }

                    break;
            }
        }

    };


    /**
     * Unregisters itself, replaces the stored payment info and redraws, which also recomputes
     * accept before a card payment can use it.
     */
    private Object onPriceCalculationResponse = new Object() {

        public void onEventMainThread(PriceCalculationResponse response) {

            AppEventBus.getEventBus().unregister(onPriceCalculationResponse);

            Configuration.getInstance().setPaymentInfo(response.getPaymentInfo());


            updateView();
            findViewById(R.id.payment_progressBar).setVisibility(View.INVISIBLE);
        }
    };

    private Object onRegisterOrderResponse = new Object() {
        public void onEventMainThread(RegisterOrderDriver_V2_Response response) {
            AppEventBus.getEventBus().unregister(onRegisterOrderResponse);

            if (response.getErrorCodeHelper().getErrorCode() == 0) {
                Intent intent = new Intent(getApplicationContext(), DialogWaiteActivity.class);
                intent.putExtra(ExtraNames.MESSAGE, "Ожидание ответа от клиента");
                startActivity(intent);
            } else {
                startDialog(response.getErrorCodeHelper().getErrorMessage());
            }
        }
    };

    /**
     * Opens the waiting dialog whatever the response holds; the actual payment outcome arrives
     * later through onSocketEvent.
     */
    private Object onAskPaymentCardResponse = new Object() {

        public void onEventMainThread(AskClientForPaymentCardResponse response) {
            AppEventBus.getEventBus().unregister(onAskPaymentCardResponse);

            Intent intent = new Intent(getApplicationContext(), DialogWaiteActivity.class);
            intent.putExtra(ExtraNames.MESSAGE, "Ожидание ответа от клиента");
            startActivity(intent);
        }
    };
}

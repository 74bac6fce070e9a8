/*
 * Shows one offered or booked mission and lets the driver take it, cancel it, or pick an arrival
 * time. onCreate posts a BookedRequest and then fills the screen through setData. The mission
 * comes from the TestServer list in demo mode, from the booked mission in Configuration when the
 * "view" extra is 1, and otherwise from the last mission. Take and cancel post an
 * AssignedBookedRequestEvent and close the screen. The time buttons go through clickedItem,
 * choiceTime and assignedMission, which can return the minutes to the caller. While the screen is
 * resumed, socket events can close it.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Calendar;
import java.util.List;

import org.joda.time.format.DateTimeFormat;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.MissionAddressesInfo;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.driver.BookedRequest;
import ru.renrizo.common.utils.PhoneUtils;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.TestServer;
import ru.renrizo.driver.event.AssignedBookedEvent;
import ru.renrizo.driver.event.AssignedBookedRequestEvent;
import ru.renrizo.driver.event.SocketEvent;
import ru.renrizo.driver.tasks.DownloadImageTask;
import ru.renrizo.driver.utils.StorageUtils;
import ru.renrizo.driver.utils.Utils;

public class FreeOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mission being displayed, assigned only in setData; when it stays null the detail views are
     * left unfilled.
     */
    private MissionInfo _missionInfo;
    /**
     * Index passed in the "position" extra; used to look up the TestServer list in demo mode and
     * sent in every AssignedBookedRequestEvent.
     */
    private int _position;
    /**
     * Mode read from the "view" extra: 1 shows the price panel and the take/cancel layouts, while
     * any other value makes assignedMission return an "arrivein" result.
     */
    private int _view;
    /**
     * View id of the last tapped time button; choiceTime maps it to minutes, and it stays 0 until
     * a time button is tapped.
     */
    private int clickedItem;
    private final int RC_CONFIRM = 1;

    /**
     * Event-bus subscriber held as a field so that onPause can unregister the same instance that
     * onResume registered.
     */
    private Object onSocketEvent = new Object() {
        public void onEvent(final SocketEvent socketEvent) {
            switch (socketEvent.getMessage()) {
                // Both cases close the screen, because the displayed mission can no longer be
                // taken.
                case MISSION_BECAME_UNAVAILABLE:
                case MISSION_CLIENT_CANCELED:
                    finish();
                    Utils.startDialog(getApplicationContext(),
                            "Клиент отказался от заказа");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(true, true, savedInstanceState);
        // Built from the stored driver id and the current security token; only the request is
        // posted here.
        BookedRequest bookedRequest = new BookedRequest(
                StorageUtils.getDriverId());
        bookedRequest.setSecurity_token(Configuration.getInstance()
                .getSecurityToken());
        AppEventBus.getEventBus().post(bookedRequest);
        setContentView(R.layout.free_order);
        findButton(R.id.free_order_back).setOnClickListener(this);
        findButton(R.id.take_free_order).setOnClickListener(this);
        findButton(R.id.cancel_free_order).setOnClickListener(this);
        // The starting intent must carry extras; a missing "position" or "view" key reads as 0.
        Bundle extras = getIntent().getExtras();
        int position = extras.getInt("position");
        _view = extras.getInt("view");

        // Runs after setContentView because setData looks up views in that layout.
        setData(position);
    }

    private Button findButton(int id) {
        return (Button) findViewById(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_free_order:
                AssignedBookedRequestEvent assignedRequest = new AssignedBookedRequestEvent(
                        _position);
                assignedRequest.setMissionId(_missionInfo.getId());
                assignedRequest.setAction(true);
                // In demo mode the booking is first applied to TestServer and the lists are
                // refreshed, and then the request is posted as in live mode.
                if (Configuration.getInstance().isDemoVersion()) {
                    TestServer.getInstance().setBooked(_position);
                    update();
                }
                AppEventBus.getEventBus().post(assignedRequest);
                finish();
                break;
            // Declining posts the same event type with action false and records this mission's id
            // as the booked mission id.
            case R.id.cancel_free_order:
                AssignedBookedRequestEvent cancelRequest = new AssignedBookedRequestEvent(
                        _position);
                cancelRequest.setMissionId(_missionInfo.getId());
                cancelRequest.setAction(false);
                Configuration.getInstance().setBookedMissionId(
                        _missionInfo.getId());

                AppEventBus.getEventBus().post(cancelRequest);
                finish();
                break;

            // These buttons get this listener only once showChoiceTime has run.
            case R.id.time_5:
            case R.id.time_10:
            case R.id.time_15:
            case R.id.time_20:
            case R.id.time_25:
            case R.id.time_30:
                clickedItem = v.getId();
                choiceTime();
                break;
            // Back clears the stored booked mission before closing.
            case R.id.free_order_back:
                Configuration.getInstance().setBookedMissionInfo(null);
                finish();
                break;
            default:
                break;
        }
    }

    private void showConfirmDialog() {

        Intent intent = new Intent(this, DialogQuestionSimple.class);
        intent.putExtra("button.no", "Нет");
        intent.putExtra("button.yes", "Да");
        intent.putExtra("title",
                "Вы действительно хотите взять заказ?");
        startActivityForResult(intent, RC_CONFIRM);
    }

    /**
     * With any mode other than 1, hands the chosen minutes (for example 15 for the time_15 button)
     * back as RESULT_OK under "arrivein" and promotes the last mission to current; mode 1 just
     * closes.
     */
    public void assignedMission(int value) {
        if (_view != 1) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("arrivein", value);
            setResult(RESULT_OK, returnIntent);
            Configuration.getInstance().setCurrentMissionInfo(
                    Configuration.getInstance().getLastMissionInfo());
        }
        finish();
    }

    /**
     * Reshuffles the TestServer booked lists and then posts AssignedBookedEvent so that listeners
     * can reload them.
     */
    public void update() {
        TestServer.getInstance().setBookedNew();
        TestServer.getInstance().setBookedAssigned();
        AssignedBookedEvent assignedBookedEvent = new AssignedBookedEvent();
        AppEventBus.getEventBus().post(assignedBookedEvent);
    }

    public void setData(int position) {
        _position = position;
        if (Configuration.getInstance().isDemoVersion()) {
            // An index past the end of the demo list leaves _missionInfo unchanged, null on the
            // first call, so nothing below is filled.
            if (_position < TestServer.getInstance().getListBooked().size()) {
                _missionInfo = TestServer.getInstance().getBooked(_position);
            }
        } else if (_view == 1) {
            _missionInfo = Configuration.getInstance().getBookedMissionInfo();
            View view = findViewById(R.id.layPay);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            setTextValue(R.id.free_order_pay,
                    Configuration.getInstance().checkTheTail(
                            _missionInfo.getExpectedPrice()));
        } else {
            // Other modes show the price in the free_price block instead.
            _missionInfo = Configuration.getInstance().getLastMissionInfo();
            setTextValue(R.id.order_pay_free,
                    Configuration.getInstance().checkTheTail(
                            _missionInfo.getExpectedPrice()));
            findViewById(R.id.free_price).setVisibility(View.VISIBLE);
        }

        if (_missionInfo != null) {
            if (_view == 1) {
                // An already booked mission gets the cancel layout, a details title and the time
                // picker; an unbooked one only gets the take layout.
                if (_missionInfo.isBooked()) {
                    findViewById(R.id.cancel_free_order_layout).setVisibility(
                            View.VISIBLE);
                    setTextValue(R.id.booked_title,
                            getString(R.string.details_order));
                    showChoiceTime();
                } else {
                    findViewById(R.id.take_free_order_layout).setVisibility(
                            View.VISIBLE);
                }
            } else {
                showChoiceTime();
            }
            ImageView image_client = (ImageView) findViewById(R.id.booked_client_image);

            // The client picture is fetched in the background by DownloadImageTask only when a URL
            // is present.
            String image_url = _missionInfo.getClientInfo().getPicureUrl();
            if (image_url != null) {
                DownloadImageTask task = new DownloadImageTask(image_client);
                task.execute(image_url);
            }
            setTextValue(R.id.booked_name, _missionInfo.getClientInfo()
                    .getFirstName()
                    + " "
                    + _missionInfo.getClientInfo().getLastName());

            String address = _missionInfo.getAddressFrom();
            // A porch number of 0 means none; for example, porch 3 appends the porch suffix
            // followed by 3 to the pickup address.
            if (_missionInfo.getPorchNumber() != 0) {
                address += " подъезд №" + _missionInfo.getPorchNumber();
            }
            setTextValue(R.id.booked_whence, address);
            this.setAddressTo();
            setTextValue(R.id.comments, _missionInfo.getComment());
            setTextValue(R.id.services, Configuration.getInstance().getOptions(
                    _missionInfo.getOptions()));

            // Two-digit day plus abbreviated month, in the default locale.
            String date = DateTimeFormat.forPattern("dd MMM").print(
                    _missionInfo.getTimeOfStart());
            Calendar tstart = Calendar.getInstance();
            tstart.setTimeInMillis(_missionInfo.getTimeOfStart());
            int hour = tstart.get(Calendar.HOUR_OF_DAY);
            // Zero-padded 24-hour time in the device time zone, for example 9:05 becomes "09:05".
            String time = String.format("%02d:%02d", tstart.get(Calendar.HOUR_OF_DAY),
                    tstart.get(Calendar.MINUTE));
            setTextValue(R.id.free_order_date,
                    date);
            setTextValue(R.id.free_order_time,
                    time);
            setTextValue(
                    R.id.booked_phone,
                    PhoneUtils.getPhone(_missionInfo.getClientInfo()
                            .getPhone()));
        }
    }

    /**
     * Fills the destination ListView with one row per address from getAddressArray, using the text
     * view inside list_item_address.
     */
    public void setAddressTo() {
        final ListView listView = (ListView) findViewById(R.id.free_address_to_array);
        String[] values = this.getAddressArray();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.list_item_address, R.id.text, values);
        listView.setAdapter(adapter);
    }

    /**
     * Copies the addresses in list order; an empty list yields an empty array and an empty
     * ListView.
     */
    public String[] getAddressArray() {
        List<MissionAddressesInfo> listAddress = _missionInfo
                .getMissionAddressesInfos();
        String address[] = new String[listAddress.size()];
        if (listAddress.size() > 0) {
            for (int i = 0; i < listAddress.size(); i++) {
                address[i] = listAddress.get(i).getAddress();
            }
        }
        return address;
    }

    /**
     * Shows the time panel and routes all six time buttons to onClick.
     */
    public void showChoiceTime() {
        findViewById(R.id.choice_time_order).setVisibility(View.VISIBLE);
        findViewById(R.id.time_5).setOnClickListener(this);
        findViewById(R.id.time_10).setOnClickListener(this);
        findViewById(R.id.time_15).setOnClickListener(this);
        findViewById(R.id.time_20).setOnClickListener(this);
        findViewById(R.id.time_25).setOnClickListener(this);
        findViewById(R.id.time_30).setOnClickListener(this);
    }

    /**
     * Opens DialogSimpleActivity with the message passed under ExtraNames.MESSAGE.
     */
    public void startDialog(String message) {
        Intent dialog = new Intent(getBaseContext(), DialogSimpleActivity.class);
        dialog.putExtra(ExtraNames.MESSAGE, message);
        startActivity(dialog);

    }

    /**
     * Reacts to resultCode alone: OK carries on with the stored time choice, and a cancel clears
     * the booked mission and closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            choiceTime();
        } else if (resultCode == RESULT_CANCELED) {
            Configuration.getInstance().setBookedMissionInfo(null);
            finish();
        }
    }


    /**
     * Any other clickedItem value, including the initial 0, does nothing.
     */
    private void choiceTime() {
        switch (clickedItem) {
            case R.id.time_5:
                assignedMission(5);
                break;
            case R.id.time_10:
                assignedMission(10);
                break;
            case R.id.time_15:
                assignedMission(15);
                break;
            case R.id.time_20:
                assignedMission(20);
                break;
            case R.id.time_25:
                assignedMission(25);
                break;
            case R.id.time_30:
                assignedMission(30);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Events are not delivered while the screen is in the background.
        AppEventBus.getEventBus().unregister(onSocketEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventBus.getEventBus().registerSilent(onSocketEvent);
    }

}

/*
 * Shows a booked trip held in Configuration and lets the driver report being late, arrive or
 * decline it. onCreate wires the buttons, registers two event-bus listeners, fills the views
 * through setData and then calls startTime, which reads the mission setData loaded. Arrive,
 * decline and back each finish after updating Configuration and, for arrive and decline, posting
 * an event. Late goes through DialogLateActivity, and onActivityResult then posts a late notice
 * and a client SMS and moves the timer's zero point. onDestroy unregisters both listeners and
 * cancels the timer.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;

import ru.renrizo.common.AdvancedTimer;
import ru.renrizo.common.AdvancedTimerTextView;
import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.MissionAddressesInfo;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.common.SmsSendDefaultRequest;
import ru.renrizo.common.mobileexchange.model.driver.LateDriverBookedRequest;
import ru.renrizo.common.utils.PhoneUtils;
import ru.renrizo.driver.CancelBookedEvent;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.activities.fragments.BookRemainderDialog;
import ru.renrizo.driver.event.AssignedBookedRequestEvent;
import ru.renrizo.driver.event.SocketEvent;
import ru.renrizo.driver.event.SocketMessage;
import ru.renrizo.driver.event.StartBookedEvent;
import ru.renrizo.driver.tasks.DownloadImageTask;

public class BookedOrderActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so one Timer thread serves every instance of this screen; startTime hands it to each
	 * AdvancedTimerTextView it builds.
	 */
	private static final Timer   TIMER = new Timer();

	/**
	 * Built on the first BOOKED_FIRED event and then reused, so the visibility check below can
	 * stop a second copy from being shown.
	 */
	private BookRemainderDialog mDialog;
	/**
	 * Position from the launching intent, later handed to AssignedBookedRequestEvent when the
	 * driver declines.
	 */
	private int mPosition;
	private MissionInfo mMissionInfo;
	private int mView;
	/**
	 * True between onPause and onResume; read by the socket handler.
	 */
	private boolean mPause;

	/**
	 * Created in startTime; onActivityResult and onDestroy call it, so both rely on onCreate
	 * having reached startTime.
	 */
	private AdvancedTimer			timeCountDownTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(true, true, savedInstanceState);
		setContentView(R.layout.booked_order);

		// Socket events are registered here and unregistered in onDestroy; mPause stops the handler
		// from showing dialogs while the screen is not in front.
		AppEventBus.getEventBus().registerSilent(onSocketEvent);
		findButton(R.id.booked_late).setOnClickListener(this);
		findButton(R.id.booked_arrived).setOnClickListener(this);
		findButton(R.id.booked_failure).setOnClickListener(this);
		findButton(R.id.booked_free_order_back).setOnClickListener(this);
		
		AppEventBus.getEventBus().registerSilent(onCancelBooked);

		// The intent must carry extras; getInt gives 0 when "position" is absent.
		Bundle extras = getIntent().getExtras();
		int position = extras.getInt("position");
		setData(position);

		// Must follow setData, because startTime reads mMissionInfo's start time.
		startTime();
	}

	private Object onSocketEvent = new Object() {
		// Acts only on BOOKED_FIRED while the screen is in front, passing the event's info text to
		// the reminder dialog as "info".
		public void onEvent(SocketEvent event) {
			if (!mPause && event.getMessage() == SocketMessage.BOOKED_FIRED) {
				if (mDialog == null) {
					mDialog = new BookRemainderDialog();
				}
				if (!mDialog.isVisible()) {
					Bundle args = new Bundle();
					args.putString("info", event.getInfo());

					mDialog.setArguments(args);
					mDialog.show(getFragmentManager(), "");
				}
			}
		}
	};

	/**
	 * Closes the screen when the booking is cancelled elsewhere and drops its own registration.
	 */
	public Object onCancelBooked = new Object() {
		@SuppressWarnings("unused") 
		public void onEventMainThread(CancelBookedEvent event) {
			finish();
			AppEventBus.getEventBus().unregister(onCancelBooked);
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.booked_free_order_back:
			// Clearing the booked mission before leaving means later reads of it from
			// Configuration get null.
			Configuration.getInstance().setBookedMissionInfo(null);
			finish();
			break;
		case R.id.booked_arrived:
			// Arriving promotes the booked mission to the current one before StartBookedEvent is
			// posted, so handlers of that event can read it from Configuration.
			Configuration.getInstance().setCurrentMissionInfo(mMissionInfo);
			StartBookedEvent event = new StartBookedEvent();
			AppEventBus.getEventBus().post(event);
			finish();
			break;
		case R.id.booked_late:
			Intent late = new Intent(getBaseContext(), DialogLateActivity.class);
			// Request code 1 is the value onActivityResult matches to handle the chosen delay.
			startActivityForResult(late, 1);
			break;
		case R.id.booked_failure:
			AssignedBookedRequestEvent failureEvent = new AssignedBookedRequestEvent(mPosition);
			failureEvent.setMissionId(mMissionInfo.getId());
			// Action false marks this as a refusal; the mission id is also stored in Configuration
			// before the event is posted.
			failureEvent.setAction(false);
			Configuration.getInstance().setBookedMissionId(mMissionInfo.getId());
			AppEventBus.getEventBus().post(failureEvent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Fills every field from Configuration's booked mission; when there is none, the views keep
	 * their layout contents and mMissionInfo stays null.
	 */
	public void setData(int position) {
		mPosition = position;
		mMissionInfo = Configuration.getInstance().getBookedMissionInfo();
		if (mMissionInfo != null) {
			ImageView imageClient = (ImageView) findViewById(R.id.booked_client_image);
			String imageUrl = mMissionInfo.getClientInfo().getPicureUrl();
			if (imageUrl != null) {
				new DownloadImageTask(imageClient).execute(imageUrl);
			}
			setTextValue(R.id.booked_name, mMissionInfo.getClientInfo().getFirstName() + " " + mMissionInfo.getClientInfo().getLastName());
			String address = mMissionInfo.getAddressFrom();
			// A porch number of 0 means none is appended; porch 3 gives "<address> подъезд №3".
			if (mMissionInfo.getPorchNumber() != 0) {
				address += " подъезд №" + mMissionInfo.getPorchNumber();
			}
			setTextValue(R.id.booked_whence, address);
			setTextValue(R.id.booked_order_pay, Configuration.getInstance().checkTheTail(mMissionInfo.getExpectedPrice()));

			setAddressTo();

			// Date and time come from the same start millis in the device's default zone; a 14:05
			// start shows time "14:05".
			String date = DateTimeFormat.forPattern("dd MMM").print(mMissionInfo.getTimeOfStart());
			Calendar tstart = Calendar.getInstance();
			tstart.setTimeInMillis(mMissionInfo.getTimeOfStart());
			String time = String.format("%02d:%02d", tstart.get(Calendar.HOUR_OF_DAY), tstart.get(Calendar.MINUTE));
			setTextValue(R.id.free_order_date, date);
			setTextValue(R.id.free_order_time, time);

			setTextValue(R.id.booked_phone, PhoneUtils.getPhone(mMissionInfo.getClientInfo().getPhone()));
			setTextValue(R.id.booked_comments, mMissionInfo.getComment());
			setTextValue(R.id.booked_services, Configuration.getInstance().getOptions(mMissionInfo.getOptions()));
		}
	}

	public void setAddressTo() {
		ListView listView = (ListView) findViewById(R.id.booked_address_to_array);
		String values[] = getAddressArray();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item_address, R.id.text, values);
		listView.setAdapter(adapter);
	}

	/**
	 * One entry per destination address in list order; an empty list yields an empty array and an
	 * empty ListView.
	 */
	public String[] getAddressArray() {
		List<MissionAddressesInfo> listAddress = mMissionInfo.getMissionAddressesInfos();
		String[] address = new String[listAddress.size()];
		if (listAddress.size() > 0) {
			for (int i = 0; i < listAddress.size(); i++) {
				address[i] = listAddress.get(i).getAddress();
			}
		}
		return address;
	}

	private Button findButton(int id) {
		return (Button) findViewById(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a confirmed result from the late dialog (code 1) is handled; a cancelled one
		// changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Minutes of delay; 0 if the extra is missing.
				int time = data.getIntExtra("time", 0);
				LateDriverBookedRequest lateRequest = new LateDriverBookedRequest();
				lateRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
				lateRequest.setMissionId(mMissionInfo.getId());
				lateRequest.setLateDriverBookedMin(time);
				AppEventBus.getEventBus().post(lateRequest);
				SmsSendDefaultRequest request = new SmsSendDefaultRequest();
				request.setPhone(mMissionInfo.getClientInfo().getPhone());
				DateTime timeOfStarting = new DateTime(mMissionInfo.getTimeOfStart());
				// The SMS time is start plus the delay, so a 18:40 start and 15 minutes give
				// "18:55"; Joda's "kk" prints midnight as 24.
				String smsTime = DateTimeFormat.forPattern("kk:mm").print(timeOfStarting.plusMinutes(time));
				request.setMessage("Такси опаздывает на " + time + " минут. Приблизительное время прибытия " + smsTime);
				AppEventBus.getEventBus().post(request);
				
				// Moves the timer's zero point by the same delay so the on-screen timer matches
				// the SMS.
				timeCountDownTimer.addMinutesToZeroTime(time);
				break;
			}
		}
	}

	public void startTime() {
		Calendar c = Calendar.getInstance();
		DateTime timeOfStarting = new DateTime(mMissionInfo.getTimeOfStart());
		DateTime nowDateTime = new DateTime(c.getTime());
		// Whole minutes from now to the start, truncated: 29 min 30 s ahead gives 29, and a start
		// already past gives a negative count.
		Minutes minutes = Minutes.minutesBetween(nowDateTime, timeOfStarting);

		timeCountDownTimer = new AdvancedTimerTextView(
				DateTime.now(),
			    "%02d:%02d",
			    TIMER,
			    new AdvancedTimerTextView.Handler() {

					@Override
					public void onEventFired(final String text, final boolean overTime) {
						// The callback can arrive on the Timer's thread, and views may only be
						// changed on the main thread, hence runOnUiThread.
						BookedOrderActivity.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								TextView textView = resolveTextView(R.id.booked_value_trip_arrived);
								textView.setText(text);
								textView.setTextColor(getTimerColor(overTime));
							}
						});
					}
				});
		
		timeCountDownTimer.startTimer(minutes.getMinutes());
	}
	
	private int getTimerColor(boolean overTime){
		if(overTime){
			return Color.parseColor("#ffffff");
		}
		else{
			return Color.parseColor("#ffffff");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPause = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPause = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppEventBus.getEventBus().unregister(onCancelBooked);
		AppEventBus.getEventBus().unregister(onSocketEvent);
		// Stops this screen's timer so its callback no longer updates views after the activity is
		// gone.
		timeCountDownTimer.cancelTimer();
	}

}

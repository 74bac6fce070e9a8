/*
 * Shows the details card of a trip: the current mission when the "view" extra is 1, otherwise the
 * last finished one. The two modes differ in where the rating and price come from and in whether
 * the message button is shown. Both then fill name, date, addresses, options, phone, comment, car
 * class and avatar from the chosen mission. The nameplate button opens NameplateActivity; the
 * message button posts an SMS to the client and only then registers the listener that reports the
 * outcome.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.AutoClass;
import ru.renrizo.common.mobileexchange.model.common.ClientInfo;
import ru.renrizo.common.mobileexchange.model.common.DriverInfo;
import ru.renrizo.common.mobileexchange.model.common.MissionAddressesInfo;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.common.SmsSendDefaultRequest;
import ru.renrizo.common.mobileexchange.model.common.SmsSendDefaultResponse;
import ru.renrizo.common.utils.DateTimeUtils;
import ru.renrizo.common.utils.PhoneUtils;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.tasks.DownloadImageTask;

public class ClientCardActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Client of the shown mission; it may be null, so every use below is guarded.
	 */
	public ClientInfo clientInfo;
	private MissionInfo mMissionInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(true, true, savedInstanceState);
		setContentView(R.layout.details);
		findViewById(R.id.back_on_client).setOnClickListener(this);
		Bundle extras = getIntent().getExtras();
		// A missing "view" extra reads as 0 and selects the last-mission mode.
		int view = extras.getInt("view");
		
		if (view == 1) {
			mMissionInfo = Configuration.getInstance().getCurrentMissionInfo();
			clientInfo = mMissionInfo.getClientInfo();
			if (clientInfo != null) {
				setTextValue(R.id.detail_rating, String.valueOf(clientInfo.getRating()));
			}
			// The cast drops the fraction, so 349.9 shows "349 ".
			setTextValue(R.id.pay, (int) mMissionInfo.getExpectedPrice() + " ");
		} else {
			findViewById(R.id.message_details).setVisibility(View.VISIBLE);
			findViewById(R.id.message_details).setOnClickListener(this);
			mMissionInfo = Configuration.getInstance().getLastMissionInfo();
			// In this mode the rating and the final price come from the mission itself rather than
			// from the client.
			setTextValue(R.id.detail_rating, String.valueOf(this.mMissionInfo.getRating()));
			setTextValue(R.id.pay, (int) mMissionInfo.getPrice() + " ");
		}

		// Reassigned for both modes, so clientInfo always matches the mission chosen above.
		clientInfo = this.mMissionInfo.getClientInfo();
		if (clientInfo != null) {
			setTextValue(R.id.detail_name, getClientName(clientInfo));
		}
		// Date and time here use the time the trip was requested, not its start.
		setTextValue(R.id.free_order_date, DateTimeFormat.forPattern("dd MMM").print(mMissionInfo.getTimeOfRequesting()));
		
		Calendar tstart = Calendar.getInstance();
		tstart.setTimeInMillis(mMissionInfo.getTimeOfRequesting());
		tstart.get(Calendar.HOUR_OF_DAY);
		String time = String.format("%02d:%02d", tstart.get(Calendar.HOUR_OF_DAY), tstart.get(Calendar.MINUTE));
		setTextValue(R.id.free_order_time, time);
		
		String address = mMissionInfo.getAddressFrom();
		if (mMissionInfo.getPorchNumber() != 0) {
			address += " подъезд №" + mMissionInfo.getPorchNumber();
		}
		setTextValue(R.id.addressFrom, mMissionInfo.getCityFrom()+", "+address);
		
		setAddressTo();
		
		setTextValue(R.id.options, Configuration.getInstance().getOptions(mMissionInfo.getOptions()));
		// The nameplate button is made visible if any option maps to position 4 in Configuration.
		for(Integer option:mMissionInfo.getOptions()) {
			if (Configuration.getInstance().getPosition(option) == 4) {
				View nameplateButton = findViewById(R.id.nameplate);
				nameplateButton.setVisibility(View.VISIBLE);
				nameplateButton.setOnClickListener(this);
			}
		}
		this.findViewById(R.id.nameplate).setOnClickListener(this);
		
		if (clientInfo != null) {
			setTextValue(R.id.detail_phone, PhoneUtils.getPhone(clientInfo.getPhone()));
		}

		setTextValue(R.id.comments, mMissionInfo.getComment());
		setTextValue(R.id.detail_type, getAutoType(mMissionInfo.getAutoType()));
		
		ImageView userAvatar = (ImageView) findViewById(R.id.userAvatar);
		if (clientInfo != null && clientInfo.getPicureUrl() != null) {
			new DownloadImageTask(userAvatar).execute(clientInfo.getPicureUrl());
		}
	}

	/**
	 * Any id other than COMFORT, BUSINESS or 4 falls back to the first label.
	 */
	private String getAutoType(int categoryId) {
		String type = "Стандарт";
		switch (categoryId) {
		case AutoClass.COMFORT:
			type = "Комфорт";
			break;
		case AutoClass.BUSINESS:
			type = "Бизнес";
			break;
		case 4:
			type = "Локостер";
			break;
		}
		return type;
	}
	
	public void setAddressTo() {
		ListView listView = (ListView) findViewById(R.id.details_address_to_array);
		String values[] = getAddressArray();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item_address, R.id.text, values);   
		listView.setAdapter(adapter);
	}
	
	/**
	 * Each destination gets a space and the destination city appended, e.g. "Main St 5" and
	 * "Springfield" give "Main St 5 Springfield"; with no city a trailing space is left.
	 */
	public String[] getAddressArray(){
		List<MissionAddressesInfo> listAddress = mMissionInfo.getMissionAddressesInfos();
		String[] address = new String[listAddress.size()];
		if(listAddress.size() > 0){
			for(int i = 0; i < listAddress.size(); i++) {
				address[i] = listAddress.get(i).getAddress();
				address[i] = address[i] + " " + (this.mMissionInfo.getCityTo() != null ?  this.mMissionInfo.getCityTo() : "") ;
			}
		}
		return address;
	}

	private String getClientName(ClientInfo clientInfo) {
		return clientInfo.getFirstName() + " " + clientInfo.getLastName();
	}

	/**
	 * Formats the requesting time in local time as two lines, e.g. "05.03" over "14:07".
	 */
	private String getDateAsStr(MissionInfo missionInfo) {
		DateTime date = DateTimeUtils.getDateTimeLocal(missionInfo.getTimeOfRequesting());

		return DateTimeFormat.forPattern("dd.MM\nHH:mm").print(date);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_on_client:
			finish();
			break;
			
		case R.id.nameplate:
			Intent intent = new Intent(getApplicationContext(), NameplateActivity.class);
			startActivity(intent);
			break;
			
		case R.id.message_details:
			// A trip without client details has no one to write to.
			if (clientInfo == null) {
				break;
			}
			SmsSendDefaultRequest request = new SmsSendDefaultRequest();
			// The signature takes the current driver's name and phone from Configuration.
			DriverInfo driverInfo = Configuration.getInstance().getCurrentDriver();
			String message = "Здравствуйте, " + this.clientInfo.getFirstName()
					+ "! Вы забыли вещи в моей машине. "
					+ "Стоимость платной доставки забытых вещей 300 рублей, либо вы можете бесплатно забрать иx в офисе по адресу: Примерная, 1, к1,"
					+ " оф. 101. Ваш Таксисто, "
					+ driverInfo.getFirstName()+" "+ driverInfo.getLastName()+" "+ driverInfo.getPhone();
			request.setMessage(message);
			request.setPhone(this.clientInfo.getPhone());
			AppEventBus.getEventBus().post(request);
			// Registered after posting; the listener removes itself only when the response reports
			// the SMS was sent, otherwise it stays registered.
			AppEventBus.getEventBus().registerSilent(onSmsSendDefaultResponse);
			break;
		}
	}
	
	private Object onSmsSendDefaultResponse = new Object() {
		@SuppressWarnings("unused")
		public void onEventMainThread(SmsSendDefaultResponse response) {
			if(response.isSendSms()){
				Intent dialog = new Intent(getBaseContext(), DialogSimpleActivity.class);
				dialog.putExtra(ExtraNames.MESSAGE, "Смс отправлено клиенту!");
				startActivity(dialog);
				AppEventBus.getEventBus().unregister(onSmsSendDefaultResponse);				
			}			
		}
	};
}

/*
 * Runs the driver sign-in screen and start-up as a chain of event-bus requests. Each step posts a
 * request object, and a matching handler registered beforehand receives the reply on the main
 * thread and posts the next request. The order is version check, login, system configuration (with
 * property and free-wait requests), driver requisites, then service prices, after which
 * MainActivity opens and this screen finishes. Results are stored in the shared Configuration
 * singleton. Dialogs started for result with codes 1, 2 and 3 report back through
 * onActivityResult, which finishes the screen, opens the store or retries initialization.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.danlew.android.joda.ResourceZoneInfoProvider;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.GooglePlayInitEvent;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.CheckVersionRequest;
import ru.renrizo.common.mobileexchange.model.common.CheckVersionResponse;
import ru.renrizo.common.mobileexchange.model.common.LoginRequest;
import ru.renrizo.common.mobileexchange.model.common.ServicePriceRequest;
import ru.renrizo.common.mobileexchange.model.common.ServicePriceResponse;
import ru.renrizo.common.mobileexchange.model.common.SystemConfigurationRequest;
import ru.renrizo.common.mobileexchange.model.common.SystemConfiguration_V3_Response;
import ru.renrizo.common.mobileexchange.model.common.push.DeviceInfoModel;
import ru.renrizo.common.mobileexchange.model.common.rates.MissionRateInfoV2;
import ru.renrizo.common.mobileexchange.model.common.rates.PaymentInfo;
import ru.renrizo.common.mobileexchange.model.common.states.ServerState;
import ru.renrizo.common.mobileexchange.model.driver.FreeWaitTimeRequest;
import ru.renrizo.common.mobileexchange.model.driver.FreeWaitTimeResponse;
import ru.renrizo.common.mobileexchange.model.driver.LoginDriverResponse;
import ru.renrizo.common.mobileexchange.model.web.PropertyRequest;
import ru.renrizo.common.mobileexchange.model.web.PropertyResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.ServicesUtils;
import ru.renrizo.driver.CheckInternetConnection;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.TaskManagerDriver;
import ru.renrizo.driver.TaxistoAppDriver;
import ru.renrizo.driver.TestServer;
import ru.renrizo.driver.event.UpdateInTripPriceEvent;
import ru.renrizo.driver.keyboard.CustomKeyboard;
import ru.renrizo.driver.salary_driver.RequisiteListener;
import ru.renrizo.driver.salary_driver.SalaryDriverController;
import ru.renrizo.driver.utils.StorageUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener, RequisiteListener {

	/**
	 * Takes messages whose data bundle carries a "msg" string and passes that text to
	 * receivedMessage, which logs it.
	 */
	private Handler mUpdateHandler;
	private CustomKeyboard mCustomKeyboard;

	private int attempt = 0;
	private boolean reconnecting;
	/**
	 * Holds the configuration reply so that onLoadRequisite can tell the reply has arrived and
	 * onServicePriceResponse can pass the server state on; it is null until then.
	 */
	private SystemConfiguration_V3_Response mV3Response;
	/**
	 * Set while the no-connection dialog is open, so repeated failures open only one copy. A
	 * version-check reply clears it, and so does the retry path in onActivityResult.
	 */
	private boolean internetoff;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(true, true, savedInstanceState);
		setContentView(R.layout.login);
		getResources().getDisplayMetrics();
		mUpdateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String message = msg.getData().getString("msg");
				receivedMessage(message);
			}
		};
		// Both credential fields are bound to the custom on-screen keyboard built from the hexkbd
		// layout.
		mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);
		findViewById(R.id.enter).setOnClickListener(this);
		mCustomKeyboard.registerEditText(R.id.login);
		mCustomKeyboard.registerEditText(R.id.password);
		initialize();

	}

	private void receivedMessage(String msg) {

		LogUtil.log(msg);

	}

	/**
	 * Handles the reply to loadSystemConfiguration. It copies server state, payment info, the
	 * first rate, history and the current mission into Configuration, and asks for free-wait time
	 * when a mission exists. It then unregisters itself and the null-pointer handler and starts
	 * the requisite load, whose callback leads on to service prices.
	 */
	private Object onSystemConfigurationResponse = new Object() {
		public void onEventMainThread(SystemConfiguration_V3_Response response) {
			LogUtil.log("MissionInfo: ", response.getServerStateInfo().getMissionInfo());
			LogUtil.log("MissionInfo: ", response.getServerStateInfo().getPaymentInfo());

			// Integer.parseInt throws NumberFormatException if useMap is not a decimal integer,
			// which ends this handler early.
			Configuration.getInstance().setUseMap(Integer.parseInt(response.getUseMap()));

			PaymentInfo pay = response.getServerStateInfo().getPaymentInfo();
			Configuration.getInstance().setLastPauseStartTime(response.getServerStateInfo().getLastPauseStartTime());
			if (Configuration.getInstance().getLastPauseStartTime() != 0) {
			}
			Configuration.getInstance().setMinimalCost(15);
			Configuration.getInstance().addPauseTime(pay.getPausesTime());

			// Only the first rate is used; an empty list leaves the mission rate in Configuration
			// unchanged.
			if (!response.getRates().isEmpty()) {
				response.getRates().get(0);
				Configuration.getInstance().setMissionRate((MissionRateInfoV2) response.getRates().get(0));
			}

			Configuration.getInstance().putHistory(response.getHistory());

			Configuration.getInstance().setPaymentInfo(response.getServerStateInfo().getPaymentInfo());

			Configuration.getInstance().setCurrentMissionInfo(response.getServerStateInfo().getMissionInfo());

			// The mission id sent here is read back from the mission info stored just above. The
			// reply handler is registered before the request is posted.
			if (response.getServerStateInfo().getMissionInfo() != null) {
				Configuration.getInstance().setRerouting(response.getServerStateInfo().getMissionInfo().isRerouting());

				FreeWaitTimeRequest request = new FreeWaitTimeRequest();
				request.setSecurity_token(Configuration.getInstance().getSecurityToken());
				request.setMissionId(Configuration.getInstance().getCurrentMissionInfo().getId());
				AppEventBus.getEventBus().registerSilent(onFreeWaitTimeResponse);
				AppEventBus.getEventBus().post(request);

			}

			Configuration.getInstance().setAutoClassRateInfo();

			if (response.getServerStateInfo().getMissionInfo() != null) {
				Configuration.getInstance().setDistance(response.getServerStateInfo().getMissionInfo().getDistance() / 1000L);

			}

			LogUtil.log("MissionInfo: ", response.getServerStateInfo().getMissionInfo());
			// Only DRIVER_BUSY changes the busy flag; any other state leaves it as it was.
			ServerState state = ServerState.getByValue(response.getServerStateInfo().getState());
			if (state == ServerState.DRIVER_BUSY) {
				Configuration.getInstance().setBusy(true);
			}

			LogUtil.log("Server state in system configuration: ", state);

			AppEventBus.getEventBus().unregister(onSystemConfigurationResponse);
			AppEventBus.getEventBus().unregister(onNullPointerEvent);
			mV3Response = response;
            // This activity is the listener, and its onLoadRequisite callback reads mV3Response,
            // so the assignment above has to come first.
            SalaryDriverController.getsInstance(LoginActivity.this).loadDriverRequisite(LoginActivity.this);
			AppEventBus.getEventBus().registerSilent(onPropertyResponseHandler);
			// Posts one PropertyRequest per name in Configuration.PROPERTIES. propertyCount counts
			// the replies still outstanding, and the property handler, registered just before,
			// unregisters itself when the count returns to zero.
			for (String actualProp : Configuration.PROPERTIES) {
				PropertyRequest request = new PropertyRequest();
				request.setPropName(actualProp);
				AppEventBus.getEventBus().post(request);
				propertyCount++;

			}

		}

	};

	/**
	 * Stores the free and total wait minutes of the current mission. A negative free time is also
	 * turned into waiting seconds, so -3 gives 180. Listeners are then told through
	 * UpdateInTripPriceEvent.
	 */
	private Object onFreeWaitTimeResponse = new Object() {
		public void onEventMainThread(FreeWaitTimeResponse response) {
			AppEventBus.getEventBus().unregister(onFreeWaitTimeResponse);

			Configuration.getInstance().setWaitMinutesV2(response.getFreeTimeInFact());
			Configuration.getInstance().setTotalWaitMinutesV2(response.getHowLongWaitInFact());

			if (response.getFreeTimeInFact() < 0) {
				Configuration.getInstance().setWaiteSeconds(Math.abs(response.getFreeTimeInFact()) * 60);
			}
			AppEventBus.getEventBus().post(new UpdateInTripPriceEvent());

		}
	};

	private int propertyCount = 0;

	/**
	 * Each reply pairs the request with its response, so the name comes from the request and the
	 * value from the response.
	 */
	private Object onPropertyResponseHandler = new Object() {
		public void onEventMainThread(Pair<PropertyRequest, PropertyResponse> entry) {
			Configuration.getInstance().setProperty(entry.first.getPropName(), entry.second.getPropValue());
			propertyCount--;

			if (propertyCount == 0) {
				AppEventBus.getEventBus().unregister(this);
			}
		}
	};

	public void onEvent(GooglePlayInitEvent event) {
		LogUtil.log("Google play service is " + (event.isInitialized() ? "INITIALIZED" : "NOT INITIALIZED"));
	}

	/**
	 * Handles the reply to the LoginRequest posted by login. When the reply has driver info, the
	 * driver id goes to storage and the driver and security token go to Configuration, and then
	 * the system configuration is requested. A null reply, or one without driver info, shows an
	 * error toast and restores the enter button and progress bar so the user can try again.
	 */
	private Object onLoginResponseHandler = new Object() {
		public void onEventMainThread(LoginDriverResponse response) {
			LogUtil.log("START TEST LoginDriverResponse");
			if (response != null && response.getDriverInfo() != null) {
				LogUtil.log("Driver with id: " + response.getDriverInfo().getId() + " logged in");
				StorageUtils.setDriverId(response.getDriverInfo().getId());
				Configuration.getInstance().setCurrentDriver(response.getDriverInfo());
				Configuration.getInstance().setSecurityToken(response.getSecurity_token());
				loadSystemConfiguration();
			} else {
				Toast toast = Toast.makeText(LoginActivity.this, getString(R.string.not_true_data), Toast.LENGTH_SHORT);
				toast.show();
				findViewById(R.id.enter).setEnabled(true);
				findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
			}

		}
	};

	/**
	 * A set check flag opens a message dialog through startDialog; otherwise the no-connection
	 * dialog opens. In both cases the form becomes usable again.
	 */
	private Object onNullPointerEvent = new Object() {
		public void onEventMainThread(NullPointerEvent event) {
			if (event.isCheck()) {
				// ЭКРАН ОБЯЗАТЕЛЬНОГО ОБНОВЛЕНИЯ
				startDialog("Необходимо срочно обновиться");
			} else {

				internetOff();
			}
			findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
			findViewById(R.id.enter).setEnabled(true);
		}
	};

	/**
	 * Handles the version check posted by initialize. Code -1 opens a dialog with request code 2,
	 * and code 1 opens one with request code 1. Any other code opens nothing and leaves the form
	 * as it is.
	 */
	private Object onCheckVersionResponse = new Object() {
		public void onEventMainThread(CheckVersionResponse response) {
			AppEventBus.getEventBus().unregister(onCheckVersionResponse);

			findViewById(R.id.progressBar).setVisibility(View.GONE);

			// A reply shows the connection works, so the no-connection guard is reset.
			internetoff = false;
			switch (response.getErrorCodeHelper().getErrorCode()) {
			case -1:

				Intent dialog = new Intent(getBaseContext(), DialogQuestionSimple.class);
				dialog.putExtra("title", "Ваша версия приложения устарела. Чтобы использовать приложение дальше, его необходимо обновить.");
				dialog.putExtra("button.no", "Выход");
				dialog.putExtra("button.yes", "Перейти в Google Play");
				startActivityForResult(dialog, 2);
				break;
			case 1:

				Intent dialog1 = new Intent(getBaseContext(), DialogQuestionSimple.class);
				dialog1.putExtra("title", "Вышла новая версия приложения. Желаете обновить Да/Позже");
				dialog1.putExtra("button.no", "Позже");
				dialog1.putExtra("button.yes", "Да");
				startActivityForResult(dialog1, 1);

			}

		}
	};

	/**
	 * Last step of start-up. It saves service prices, opens MainActivity with the server state
	 * from the stored configuration reply, and closes the login screen. It relies on mV3Response,
	 * which onLoadRequisite checks before registering this handler.
	 */
	private Object onServicePriceResponse = new Object() {
		public void onEventMainThread(ServicePriceResponse response) {
			AppEventBus.getEventBus().unregister(onServicePriceResponse);
			Configuration.getInstance().setServicesPrices(response.getServicePriceInfos());

			Intent map = new Intent(getBaseContext(), MainActivity.class);
			map.putExtra("state", mV3Response.getServerStateInfo().getState());
			startActivity(map);
			finish();
		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.enter:

			login();

			break;
		}

	}

	/**
	 * Stores both fields in Configuration even when they are empty. When both are filled, it locks
	 * the enter button and shows progress. The demo build compares them with the TestServer
	 * credentials and either opens MainActivity directly or shows a failure toast. Otherwise a
	 * LoginRequest with device info and app version is posted and answered by
	 * onLoginResponseHandler.
	 */
	private void login() {

		String login = getEditValue(R.id.login);
		String password = getEditValue(R.id.password);

		Configuration.getInstance().setLogin(login);
		Configuration.getInstance().setPass(password);

		if (password.length() != 0 && login.length() != 0) {
			findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
			findViewById(R.id.enter).setEnabled(false);

			if (Configuration.getInstance().isDemoVersion()) {

				if (login.equals(TestServer.getInstance().getLogin()) && password.equals(TestServer.getInstance().getPassword())) {
					Intent map = new Intent(getBaseContext(), MainActivity.class);
					startActivity(map);
					findViewById(R.id.progressBar).setVisibility(View.GONE);
					finish();
				} else {
					Toast toast = Toast.makeText(this, getString(R.string.failed_login), Toast.LENGTH_SHORT);
					toast.show();
					findViewById(R.id.enter).setEnabled(true);
					findViewById(R.id.progressBar).setVisibility(View.GONE);
				}
				return;
			}

			DeviceInfoModel deviceInfo = getDeviceInfo();
			Configuration.getInstance().setDeviceInfoModel(deviceInfo);

			// If the package lookup fails, the request carries whatever version Configuration
			// already held.
			try {
				Configuration.getInstance().setVersionApp(getVersionApp());
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			AppEventBus.getEventBus().post(new LoginRequest(login, password, deviceInfo, Configuration.getInstance().getVersionApp()));
		} else {
			Toast toast = Toast.makeText(this, getString(R.string.empty_text_field), Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	private String getVersionApp() throws PackageManager.NameNotFoundException {

		PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		return pinfo.versionName;

	}

	private DeviceInfoModel getDeviceInfo() {
		DeviceInfoModel deviceInfoModel = new DeviceInfoModel();
		deviceInfoModel.setDeviceType(1);
		deviceInfoModel.setNewToken(StorageUtils.getRegistrationIdDriver());
		deviceInfoModel.setOldToken(Configuration.getInstance().getOldRegistrationId());
		return deviceInfoModel;
	}

	/**
	 * Must run after the login reply has stored the driver and security token, because both go
	 * into the request.
	 */
	private void loadSystemConfiguration() {
		LogUtil.log("START TEST loadSystemConfiguration");
		long driverId = Configuration.getInstance().getCurrentDriver().getId();

		SystemConfigurationRequest configurationRequest = new SystemConfigurationRequest();
		configurationRequest.setDriverId(driverId);
		configurationRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
		AppEventBus.getEventBus().post(configurationRequest);
	}

	/**
	 * Called from onCreate and again after the user confirms the no-connection dialog. Without a
	 * connection it only opens that dialog, and the progress bar stays visible. With a connection
	 * it registers the login, configuration and null-pointer handlers outside demo mode, sends an
	 * analytics screen view and posts the version check.
	 */
	private void initialize() {
		findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		Crashlytics.start(this);
		Configuration.getInstance().setTurnStarted(false);

		if (CheckInternetConnection.internetAvailable(this)) {
			TaskManagerDriver.getInstance().initialize();

			if (!Configuration.getInstance().isDemoVersion()) {
				AppEventBus.getEventBus().registerSilent(onLoginResponseHandler);
				AppEventBus.getEventBus().registerSilent(onSystemConfigurationResponse);
				AppEventBus.getEventBus().registerSilent(onNullPointerEvent);
				ResourceZoneInfoProvider.init(this);
			}

			ServicesUtils.checkPlayServices(this);

			Tracker t = ((TaxistoAppDriver) getApplication()).getTracker(TaxistoAppDriver.TrackerName.APP_TRACKER);
			// Set screen name.
			t.setScreenName(getString(R.string.analytics));

			// Send a screen view.
			t.send(new HitBuilders.AppViewBuilder().build());
			AppEventBus.getEventBus().registerSilent(onCheckVersionResponse);

			CheckVersionRequest request = new CheckVersionRequest();
			request.setClientType("DRIVER");

			request.setVersion(Configuration.getInstance().getVersionApp());

			AppEventBus.getEventBus().post(request);

		} else {
			internetOff();
		}
	}

	/**
	 * Opens the connection question with request code 3; the flag stops a second call from
	 * stacking another dialog.
	 */
	private void internetOff() {

		if (!internetoff) {
			internetoff = true;
			Intent intent = new Intent(this, DialogQuestionSimple.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtra("button.no", "Нет");
			intent.putExtra("button.yes", "Да");
			intent.putExtra("title", getString(R.string.internet_connection));
			startActivityForResult(intent, 3);
		}

	}

	/**
	 * Cancel on the forced-update dialog (2) or the connection dialog (3) closes the screen, while
	 * cancel on the optional update (1) changes nothing. Confirm on either update dialog opens the
	 * store search and closes the screen. Confirm on the connection dialog clears the guard and
	 * runs initialize again.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_CANCELED) {
			switch (requestCode) {
			case 2:
				finish();
				break;

			case 3:
				finish();
				break;

			}

		} else {
			switch (requestCode) {
			case 1:
				Uri address = Uri.parse("market://search?q=TDriver");
				Intent openlink = new Intent(Intent.ACTION_VIEW, address);
				startActivity(openlink);
				finish();
				break;
			case 2:

				address = Uri.parse("market://search?q=TDriver");
				openlink = new Intent(Intent.ACTION_VIEW, address);
				startActivity(openlink);
				finish();
				break;
			case 3:
				internetoff = false;
				initialize();

				break;
			}
		}

	}

	public void startDialog(String message) {
		Intent dialog = new Intent(getBaseContext(), DialogSimpleActivity.class);
		dialog.putExtra(ExtraNames.MESSAGE, message);
		startActivity(dialog);
	}

    /**
     * Called by SalaryDriverController once requisites are loaded. The chain goes on to service
     * prices only if the configuration reply has been stored.
     */
    @Override
    public void onLoadRequisite() {
        if (mV3Response != null) {
            AppEventBus.getEventBus().registerSilent(onServicePriceResponse);
            updateServices();
        }
    }

	/**
	 * Removes the handlers that stay registered for the life of the screen; the other handlers
	 * unregister themselves while handling their replies.
	 */
	@Override
	protected void onDestroy() {
		AppEventBus.getEventBus().unregister(onLoginResponseHandler);
		AppEventBus.getEventBus().unregister(onNullPointerEvent);
		AppEventBus.getEventBus().unregister(onCheckVersionResponse);
		super.onDestroy();
	}

	/**
	 * The reply to this request goes to onServicePriceResponse, registered by onLoadRequisite.
	 */
	private void updateServices() {
		ServicePriceRequest req = new ServicePriceRequest();
		req.setSecurity_token(Configuration.getInstance().getSecurityToken());
		req.setRequesterId(-1L);

		AppEventBus.getEventBus().post(req);
	}

}

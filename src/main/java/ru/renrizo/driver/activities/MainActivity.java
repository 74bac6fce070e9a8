package ru.renrizo.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.activities.BaseFragmentActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.ItemLocation;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.common.states.ServerState;
import ru.renrizo.common.mobileexchange.model.driver.BookedRequest;
import ru.renrizo.common.mobileexchange.model.driver.BusyDriverRequest;
import ru.renrizo.common.mobileexchange.model.driver.BusyDriverResponse;
import ru.renrizo.common.mobileexchange.model.driver.CashTotalRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverLocationRequestPHP;
import ru.renrizo.common.mobileexchange.model.driver.GetDeviceIdRequest;
import ru.renrizo.common.mobileexchange.model.driver.GetDeviceIdResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.driver.ApplicationState;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.SocketServices;
import ru.renrizo.driver.TwoGisTileProvider;
import ru.renrizo.driver.activities.fragments.ArrivedPanelFragment;
import ru.renrizo.driver.activities.fragments.ArrivedTitlePanelFragment;
import ru.renrizo.driver.activities.fragments.AssignedPanelFragment;
import ru.renrizo.driver.activities.fragments.AssignedTitlePanelFragment;
import ru.renrizo.driver.activities.fragments.BackTitlePanelFragment;
import ru.renrizo.driver.activities.fragments.ChoiceTimePanelFragment;
import ru.renrizo.driver.activities.fragments.ListNewsFragment;
import ru.renrizo.driver.activities.fragments.MainPanelFragment;
import ru.renrizo.driver.activities.fragments.MissionInfoFragment;
import ru.renrizo.driver.activities.fragments.MissionTitlePanelFragment;
import ru.renrizo.driver.activities.fragments.OrderFragment;
import ru.renrizo.driver.activities.fragments.ProfileFragment;
import ru.renrizo.driver.activities.fragments.PurseFragment;
import ru.renrizo.driver.activities.fragments.ReservationOrOrderTitlePanelFragment;
import ru.renrizo.driver.activities.fragments.SettingsFragment;
import ru.renrizo.driver.activities.fragments.TripPanelFragment;
import ru.renrizo.driver.activities.fragments.TripTitlePanelFragment;
import ru.renrizo.driver.event.ChangedTypeMapEvent;
import ru.renrizo.driver.event.SocketEvent;
import ru.renrizo.driver.event.SocketMessage;
import ru.renrizo.driver.event.SocketStateEvent;
import ru.renrizo.driver.event.UpdatePanelEvent;
import ru.renrizo.driver.utils.StorageUtils;
import ru.yandex.yandexmapkit.MapView;
import ru.yandex.yandexmapkit.overlay.location.MyLocationItem;
import ru.yandex.yandexmapkit.overlay.location.OnMyLocationListener;

/**
 * Main screen after sign-in: the status line, the map, the settings column and the panels of the
 * current state (a title panel on top, a bottom panel and a full-screen panel between them). It
 * also runs the push channel, reports the position and re-logs in when the session is lost.
 */
public class MainActivity extends BaseFragmentActivity implements onEventListener, ProfileFragment.onEventListener, OnMyLocationListener {

	public static interface OnSuccessGetRouteHandler {
		void handle(String document);
	}

	public static interface OnSuccessDirectionsHandler {
		void handle(String document);
	}

	private static final int REQUEST_RELOGIN = 1;
	/**
	 * StorageUtils.getMapType(): 0 is the Google map, 1 the Google map with 2GIS tiles.
	 */
	private static final int MAP_TYPE_2GIS = 1;

	private SettingsFragment mSettingsFragment = new SettingsFragment();
	private MainPanelFragment mMainPanelFragment = new MainPanelFragment();
	private ReservationOrOrderTitlePanelFragment mReservationOrOrderTitle = new ReservationOrOrderTitlePanelFragment();
	private OrderFragment mOrderFragment = new OrderFragment();
	private BackTitlePanelFragment mBackTitle = new BackTitlePanelFragment();
	private PurseFragment mPurseFragment = new PurseFragment();
	private ProfileFragment mProfileFragment = new ProfileFragment();
	private ListNewsFragment mListNewsFragment = new ListNewsFragment();
	private MissionTitlePanelFragment mMissionTitle = new MissionTitlePanelFragment();
	private MissionInfoFragment mMissionInfoFragment = new MissionInfoFragment();
	private ChoiceTimePanelFragment mChoiceTimePanel = new ChoiceTimePanelFragment();
	private AssignedTitlePanelFragment mAssignedTitle = new AssignedTitlePanelFragment();
	private AssignedPanelFragment mAssignedPanel = new AssignedPanelFragment();
	private ArrivedTitlePanelFragment mArrivedTitle = new ArrivedTitlePanelFragment();
	private ArrivedPanelFragment mArrivedPanel = new ArrivedPanelFragment();
	private TripTitlePanelFragment mTripTitle = new TripTitlePanelFragment();
	private TripPanelFragment mTripPanel = new TripPanelFragment();
	private List<Fragment> mPanels = new ArrayList<>();

	private boolean mShowingBookes = false;
	private boolean mBusyPending = false;
	private boolean mRequestedBusy;

	private GoogleMap mGoogleMap;
	private TileOverlay mTileOverlay;
	private Marker mDriverMarker;
	private List<Marker> mOrderMarkers = new ArrayList<>();
	private MapView mYandexMap;
	private MyLocationItem mLocation;
	private Handler mLocationHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(true, true, savedInstanceState);
		setContentView(R.layout.main);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.settings_column, mSettingsFragment);
		addPanel(transaction, R.id.bottom_panel, mMainPanelFragment);
		addPanel(transaction, R.id.title_panel, mReservationOrOrderTitle);
		addPanel(transaction, R.id.full_panel, mOrderFragment);
		addPanel(transaction, R.id.title_panel, mBackTitle);
		addPanel(transaction, R.id.full_panel, mPurseFragment);
		addPanel(transaction, R.id.full_panel, mProfileFragment);
		addPanel(transaction, R.id.full_panel, mListNewsFragment);
		addPanel(transaction, R.id.title_panel, mMissionTitle);
		addPanel(transaction, R.id.full_panel, mMissionInfoFragment);
		addPanel(transaction, R.id.bottom_panel, mChoiceTimePanel);
		addPanel(transaction, R.id.title_panel, mAssignedTitle);
		addPanel(transaction, R.id.bottom_panel, mAssignedPanel);
		addPanel(transaction, R.id.title_panel, mArrivedTitle);
		addPanel(transaction, R.id.bottom_panel, mArrivedPanel);
		addPanel(transaction, R.id.title_panel, mTripTitle);
		addPanel(transaction, R.id.bottom_panel, mTripPanel);
		transaction.commit();

		mGoogleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		setMapType();

		// The Yandex map stays hidden; its my-location overlay gives the device's position.
		mYandexMap = (MapView) findViewById(R.id.map_yandex);
		mYandexMap.getMapController().getOverlayManager().getMyLocation().addMyLocationListener(this);
		mYandexMap.getMapController().getOverlayManager().getMyLocation().setEnabled(true);
		mYandexMap.getMapController().getOverlayManager().getMyLocation().setVisible(false);

		AppEventBus.getEventBus().registerSilent(onBusyDriverResponse);
		AppEventBus.getEventBus().registerSilent(onGetDeviceIdResponse);
		AppEventBus.getEventBus().registerSilent(onNullPointerEvent);
		AppEventBus.getEventBus().registerSilent(onSocketEvent);
		AppEventBus.getEventBus().registerSilent(onSocketStateEvent);
		AppEventBus.getEventBus().registerSilent(onChangedTypeMapEvent);

		loadStartData();
		mLocationHandler.postDelayed(locationSender, Configuration.getInstance().getLocationUpdatePeriod() * 1000);
	}

	/**
	 * The panels' views exist only after onStart, so the first state is shown here.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		changeStateTo(getFirstState());
	}

	@Override
	protected void onDestroy() {
		AppEventBus.getEventBus().unregister(onBusyDriverResponse);
		AppEventBus.getEventBus().unregister(onGetDeviceIdResponse);
		AppEventBus.getEventBus().unregister(onNullPointerEvent);
		AppEventBus.getEventBus().unregister(onSocketEvent);
		AppEventBus.getEventBus().unregister(onSocketStateEvent);
		AppEventBus.getEventBus().unregister(onChangedTypeMapEvent);
		mLocationHandler.removeCallbacks(locationSender);
		mYandexMap.getMapController().getOverlayManager().getMyLocation().setEnabled(false);
		super.onDestroy();
	}

	private void addPanel(FragmentTransaction transaction, int containerId, Fragment panel) {
		transaction.add(containerId, panel);
		transaction.hide(panel);
		mPanels.add(panel);
	}

	/**
	 * The state extra is the server's state number; a mission in progress opens its panels.
	 */
	private ApplicationState getFirstState() {
		ServerState serverState = ServerState.getByValue(getIntent().getIntExtra(ExtraNames.STATE, 0));
		if (serverState == ServerState.DRIVER_ASSIGNED) {
			return ApplicationState.ASSIGNED;
		}
		if (serverState == ServerState.DRIVER_ARRIVED) {
			return ApplicationState.ARRIVED;
		}
		if (serverState == ServerState.DRIVER_IN_TRIP) {
			return ApplicationState.IN_TRIP;
		}
		return ApplicationState.INITIAL_STATE;
	}

	/**
	 * Records the state, shows its title, bottom and full-screen panels and hides the others; the
	 * panels load their data in onHiddenChanged.
	 */
	public void changeStateTo(ApplicationState state) {
		LogUtil.log("changeStateTo ", state);
		Configuration.getInstance().setState(state);

		Fragment title = null;
		Fragment bottom = null;
		Fragment full = null;
		switch (state) {
		case INITIAL_STATE:
		case FREE_VIEW:
		case BUSY_VIEW:
			bottom = mMainPanelFragment;
			showBusy();
			break;
		case BOOKED_VIEW:
			title = mReservationOrOrderTitle;
			full = mOrderFragment;
			bottom = mMainPanelFragment;
			break;
		case PURSE:
			title = mBackTitle;
			full = mPurseFragment;
			bottom = mMainPanelFragment;
			break;
		case PROFILE_VIEW:
			title = mBackTitle;
			full = mProfileFragment;
			bottom = mMainPanelFragment;
			break;
		case NEWS:
			title = mBackTitle;
			full = mListNewsFragment;
			bottom = mMainPanelFragment;
			break;
		case NEW_MISSION:
			title = mMissionTitle;
			full = mMissionInfoFragment;
			bottom = mChoiceTimePanel;
			break;
		case ASSIGNED:
			title = mAssignedTitle;
			bottom = mAssignedPanel;
			break;
		case ARRIVED:
			title = mArrivedTitle;
			bottom = mArrivedPanel;
			break;
		case IN_TRIP:
		case TRIP_PAUSE:
		case REROUTING:
			title = mTripTitle;
			bottom = mTripPanel;
			break;
		case PAYMENT:
		case NEW_CRASHED_MISSION:
			bottom = mTripPanel;
			break;
		default:
			// FAILURE and SERVER_CONNECTION_ERROR leave only the map.
			break;
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment panel : mPanels) {
			if (panel == title || panel == bottom || panel == full) {
				transaction.show(panel);
			} else {
				transaction.hide(panel);
			}
		}
		// State changes also come from the bus while another screen is on top.
		transaction.commitAllowingStateLoss();

		showCurrentOrder();

		UpdatePanelEvent event = new UpdatePanelEvent();
		event.setState(state);
		AppEventBus.getEventBus().post(event);
	}

	public boolean isShowingbookes() {
		return mShowingBookes;
	}

	public void assignedDriver(int arriveInMinutes) {
	}

	public void cancelMission() {
	}

	public void startDialog(String message) {
		Intent dialog = new Intent(getBaseContext(), DialogSimpleActivity.class);
		dialog.putExtra(ExtraNames.MESSAGE, message);
		startActivity(dialog);
	}

	/**
	 * Balance for the purse button, the device id (the push channel starts when it arrives) and
	 * the booking counters.
	 */
	private void loadStartData() {
		CashTotalRequest cashTotalRequest = new CashTotalRequest();
		cashTotalRequest.setDriverId(StorageUtils.getDriverId());
		cashTotalRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
		AppEventBus.getEventBus().post(cashTotalRequest);

		GetDeviceIdRequest deviceIdRequest = new GetDeviceIdRequest();
		deviceIdRequest.setDriverId(StorageUtils.getDriverId());
		deviceIdRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
		AppEventBus.getEventBus().post(deviceIdRequest);

		BookedRequest bookedRequest = new BookedRequest(StorageUtils.getDriverId());
		bookedRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
		AppEventBus.getEventBus().post(bookedRequest);
	}

	private Object onGetDeviceIdResponse = new Object() {
		public void onEventMainThread(GetDeviceIdResponse response) {
			Configuration.getInstance().setDeviceId(response.getDeviceId());
			// The socket sends the device id when it connects, so it is opened only now, once.
			if (Configuration.getInstance().getSocketServices() == null) {
				SocketServices socketServices = new SocketServices();
				socketServices.startService(MainActivity.this);
				Configuration.getInstance().setSocketServices(socketServices);
			}
		}
	};

	private Object onSocketStateEvent = new Object() {
		public void onEventMainThread(SocketStateEvent event) {
			mSettingsFragment.setImage(event.isConnected());
		}
	};

	private Object onSocketEvent = new Object() {
		public void onEventMainThread(SocketEvent event) {
			if (event.getMessage() == SocketMessage.DISPATCHER_MESSAGE) {
				startDialog(event.getInfo());
			}
		}
	};

	/**
	 * A failed request means the session is lost: ReLoginActivity signs in again. A pending free
	 * or busy change is given up.
	 */
	private Object onNullPointerEvent = new Object() {
		public void onEventMainThread(NullPointerEvent event) {
			if (mBusyPending) {
				mBusyPending = false;
				Configuration.getInstance().setBusy(!mRequestedBusy);
				mMainPanelFragment.unlockBusyButtons();
				showBusy();
			}
			if (!Configuration.getInstance().isReconnecting()) {
				Configuration.getInstance().setReconnecting(true);
				startActivityForResult(new Intent(getBaseContext(), ReLoginActivity.class), REQUEST_RELOGIN);
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_RELOGIN) {
			if (resultCode == RESULT_OK) {
				loadStartData();
			} else {
				finish();
			}
		}
	}

	private void sendBusy(boolean busy) {
		mBusyPending = true;
		mRequestedBusy = busy;
		mMainPanelFragment.lockBusyButtons();

		BusyDriverRequest request = new BusyDriverRequest();
		request.setDriverId(StorageUtils.getDriverId());
		request.setSecurity_token(Configuration.getInstance().getSecurityToken());
		request.setBusy(busy);
		AppEventBus.getEventBus().post(request);
	}

	private Object onBusyDriverResponse = new Object() {
		public void onEventMainThread(BusyDriverResponse response) {
			mBusyPending = false;
			Configuration.getInstance().setBusy(mRequestedBusy);
			mMainPanelFragment.unlockBusyButtons();
			showBusy();
		}
	};

	private void showBusy() {
		if (Configuration.getInstance().isBusy()) {
			mMainPanelFragment.selectBusy();
			setTextValue(R.id.main_status, "Занят");
		} else {
			mMainPanelFragment.selectFree();
			setTextValue(R.id.main_status, "Свободен");
		}
	}

	private Object onChangedTypeMapEvent = new Object() {
		public void onEventMainThread(ChangedTypeMapEvent event) {
			setMapType();
		}
	};

	private void setMapType() {
		if (mTileOverlay != null) {
			mTileOverlay.remove();
			mTileOverlay = null;
		}
		if (StorageUtils.getMapType() == MAP_TYPE_2GIS) {
			mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
			mTileOverlay = mGoogleMap.addTileOverlay(new TileOverlayOptions().tileProvider(new TwoGisTileProvider()));
		} else {
			mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		}
	}

	/**
	 * Marks the current order's pickup and destination on the map.
	 */
	private void showCurrentOrder() {
		for (Marker marker : mOrderMarkers) {
			marker.remove();
		}
		mOrderMarkers.clear();
		MissionInfo mission = Configuration.getInstance().getCurrentMissionInfo();
		if (mission != null) {
			addOrderMarker(mission.getLocationFrom());
			addOrderMarker(mission.getLocationTo());
		}
	}

	private void addOrderMarker(ItemLocation location) {
		if (location != null) {
			mOrderMarkers.add(mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude()))));
		}
	}

	@Override
	public void onMyLocationChange(MyLocationItem location) {
		mLocation = location;
		double latitude = location.getGeoPoint().getLat();
		double longitude = location.getGeoPoint().getLon();
		Configuration.getInstance().setCurLocation(latitude, longitude);

		LatLng latLng = new LatLng(latitude, longitude);
		if (mDriverMarker == null) {
			mDriverMarker = mGoogleMap.addMarker(new MarkerOptions().position(latLng));
			mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
		} else {
			mDriverMarker.setPosition(latLng);
		}
	}

	/**
	 * Every location update period the last position goes to the server and to the push channel.
	 */
	private Runnable locationSender = new Runnable() {
		@Override
		public void run() {
			if (mLocation != null) {
				sendLocation();
			}
			mLocationHandler.postDelayed(this, Configuration.getInstance().getLocationUpdatePeriod() * 1000);
		}
	};

	private void sendLocation() {
		ItemLocation itemLocation = new ItemLocation();
		itemLocation.setDriverId(StorageUtils.getDriverId());
		itemLocation.setLatitude(mLocation.getGeoPoint().getLat());
		itemLocation.setLongitude(mLocation.getGeoPoint().getLon());
		itemLocation.setAngle((int) mLocation.getBearing());

		DriverLocationRequestPHP request = new DriverLocationRequestPHP();
		request.setDriverId(StorageUtils.getDriverId());
		request.setSecurity_token(Configuration.getInstance().getSecurityToken());
		request.setLocation(itemLocation);
		AppEventBus.getEventBus().post(request);

		MissionInfo mission = Configuration.getInstance().getCurrentMissionInfo();
		try {
			JSONObject jsonObjectLocation = new JSONObject();
			jsonObjectLocation.put("latitude", itemLocation.getLatitude());
			jsonObjectLocation.put("longitude", itemLocation.getLongitude());
			jsonObjectLocation.put("driverId", itemLocation.getDriverId());
			jsonObjectLocation.put("distance", Configuration.getInstance().getDistance());
			jsonObjectLocation.put("angle", itemLocation.getAngle());
			jsonObjectLocation.put("status", Configuration.getInstance().getState());

			JSONObject jsonObjectTotal = new JSONObject();
			jsonObjectTotal.put("location", jsonObjectLocation);
			jsonObjectTotal.put("missionId", mission != null ? mission.getId() : 0);

			if (Configuration.getInstance().getSocketServices() != null) {
				Configuration.getInstance().getSocketServices().sendMessageSocket("driver_location", jsonObjectTotal);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void myLocationPosition() {
		if (mLocation != null) {
			mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(mLocation.getGeoPoint().getLat(), mLocation.getGeoPoint().getLon())));
		}
	}

	@Override
	public void plus() {
		mGoogleMap.moveCamera(CameraUpdateFactory.zoomIn());
	}

	@Override
	public void minus() {
		mGoogleMap.moveCamera(CameraUpdateFactory.zoomOut());
	}

	@Override
	public void refreshMapFramesFree() {
		sendBusy(false);
	}

	@Override
	public void refreshMapFramesBusy() {
		sendBusy(true);
	}

	@Override
	public void startNavigator() {
	}

	@Override
	public void nextMission() {
	}

	@Override
	public void callClient() {
	}

	@Override
	public void updateCameraPosition() {
	}

	@Override
	public void sendRequestTime(int value) {
	}

	@Override
	public void sendMessage() {
	}

	@Override
	public void showInfoClient() {
	}

	@Override
	public void refreshMapFramesBooked() {
	}

	@Override
	public void refreshMapFramesProfile() {
	}

	@Override
	public void refreshMapFramesHistory() {
	}

	@Override
	public void refreshMapFramesPurse() {
	}

	@Override
	public void setHistory() {
	}
}

/*
 * Drives the driver's main screen as a state machine: changeStateTo records an ApplicationState in
 * Configuration, shows the matching title, bottom and full-screen panels out of mPanels, hides the
 * rest and posts UpdatePanelEvent. Requests go out as objects posted on AppEventBus; their answers
 * and the push channel's SocketEvents come back to the handler objects registered in onCreate,
 * which move the state on. Mission data live in the Configuration singleton, shared with the
 * panels. Position fixes feed the trip distance, the map markers and a periodic location sender,
 * and a failed request leads to re-login, after which the start data are loaded again.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.renrizo.common.activities.BaseFragmentActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.CancelMissionRequest;
import ru.renrizo.common.mobileexchange.model.common.DriverInfo;
import ru.renrizo.common.mobileexchange.model.common.ItemLocation;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.common.MissionInfoRequest;
import ru.renrizo.common.mobileexchange.model.common.SmsSendDefaultRequest;
import ru.renrizo.common.mobileexchange.model.common.SystemConfigurationRequest;
import ru.renrizo.common.mobileexchange.model.common.SystemConfiguration_V3_Response;
import ru.renrizo.common.mobileexchange.model.common.NewsInfo;
import ru.renrizo.common.mobileexchange.model.common.TripsHistoryRequest;
import ru.renrizo.common.mobileexchange.model.common.states.ServerState;
import ru.renrizo.common.mobileexchange.model.driver.AssignMissionRequest;
import ru.renrizo.common.mobileexchange.model.driver.ClientSeatedRequest;
import ru.renrizo.common.mobileexchange.model.driver.ClientSeatedResponse;
import ru.renrizo.common.mobileexchange.model.driver.DeclineMissionRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverArrivedRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverArrivedResponse;
import ru.renrizo.common.mobileexchange.model.driver.DriverLateRequest;
import ru.renrizo.common.mobileexchange.model.driver.FreeWaitTimeRequest;
import ru.renrizo.common.mobileexchange.model.driver.FreeWaitTimeResponse;
import ru.renrizo.common.mobileexchange.model.driver.MissionCompleteResponsePHP;
import ru.renrizo.common.mobileexchange.model.driver.MissionFinishedRequest;
import ru.renrizo.common.mobileexchange.model.driver.MissionFinishedResponse;
import ru.renrizo.common.mobileexchange.model.driver.ReroutingRequest;
import ru.renrizo.common.mobileexchange.model.driver.TripPauseRequest;
import ru.renrizo.common.mobileexchange.model.driver.BookedMissionConfirmRequest;
import ru.renrizo.common.mobileexchange.model.driver.BookedRequest;
import ru.renrizo.common.mobileexchange.model.driver.BusyDriverRequest;
import ru.renrizo.common.mobileexchange.model.driver.BusyDriverResponse;
import ru.renrizo.common.mobileexchange.model.driver.CashTotalRequest;
import ru.renrizo.common.mobileexchange.model.driver.CheckTakeBookedRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverFreshNewsRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverFreshNewsResponse;
import ru.renrizo.common.mobileexchange.model.driver.DriverLocationRequestPHP;
import ru.renrizo.common.mobileexchange.model.driver.GetDeviceIdRequest;
import ru.renrizo.common.mobileexchange.model.driver.GetDeviceIdResponse;
import ru.renrizo.common.mobileexchange.model.driver.TakeMissionDeclinedRequest;
import ru.renrizo.common.mobileexchange.model.driver.TimeStartBookedRequest;
import ru.renrizo.common.mobileexchange.model.driver.TimersDataRequest;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.driver.ApplicationState;
import ru.renrizo.driver.CancelBookedEvent;
import ru.renrizo.driver.ClickButtonTitlePanel;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.Facade;
import ru.renrizo.driver.PlayRemainderEvent;
import ru.renrizo.driver.R;
import ru.renrizo.driver.RemainderTimer;
import ru.renrizo.driver.SocketServices;
import ru.renrizo.driver.TwoGisRoutingListener;
import ru.renrizo.driver.TwoGisTileProvider;
import ru.renrizo.driver.activities.fragments.ArrivedPanelFragment;
import ru.renrizo.driver.activities.fragments.ArrivedTitlePanelFragment;
import ru.renrizo.driver.activities.fragments.AssignedPanelFragment;
import ru.renrizo.driver.activities.fragments.AssignedTitlePanelFragment;
import ru.renrizo.driver.activities.fragments.BackTitlePanelFragment;
import ru.renrizo.driver.activities.fragments.BookRemainderDialog;
import ru.renrizo.driver.activities.fragments.ChoiceCalculatedTimePanelFragment;
import ru.renrizo.driver.activities.fragments.ChoiceTimePanelFragment;
import ru.renrizo.driver.activities.fragments.HistoryFragment;
import ru.renrizo.driver.activities.fragments.ListNewsFragment;
import ru.renrizo.driver.activities.fragments.MainPanelFragment;
import ru.renrizo.driver.activities.fragments.MissionInfoFragment;
import ru.renrizo.driver.activities.fragments.MissionTitlePanelFragment;
import ru.renrizo.driver.activities.fragments.NewsDialog;
import ru.renrizo.driver.activities.fragments.OrderFragment;
import ru.renrizo.driver.activities.fragments.ProfileFragment;
import ru.renrizo.driver.activities.fragments.PurseFragment;
import ru.renrizo.driver.activities.fragments.ReservationFragment;
import ru.renrizo.driver.activities.fragments.ReservationOrOrderTitlePanelFragment;
import ru.renrizo.driver.activities.fragments.SettingsFragment;
import ru.renrizo.driver.activities.fragments.TripPanelFragment;
import ru.renrizo.driver.activities.fragments.TripTitlePanelFragment;
import ru.renrizo.driver.adapters.TakeOrderPopup;
import ru.renrizo.driver.db.TimersData;
import ru.renrizo.driver.event.AssignedBookedRequestEvent;
import ru.renrizo.driver.event.ChangedTypeMapEvent;
import ru.renrizo.driver.event.ClickEvent;
import ru.renrizo.driver.event.SocketEvent;
import ru.renrizo.driver.event.SocketMessage;
import ru.renrizo.driver.event.SocketStateEvent;
import ru.renrizo.driver.event.StartBookedEvent;
import ru.renrizo.driver.event.UpdateInTripPriceEvent;
import ru.renrizo.driver.event.UpdatePanelEvent;
import ru.renrizo.driver.salary_driver.EventRestTick;
import ru.renrizo.driver.salary_driver.FragmentFreeRest;
import ru.renrizo.driver.salary_driver.FragmentPayRest;
import ru.renrizo.driver.salary_driver.SalaryDriverController;
import ru.renrizo.driver.salary_driver.TimerState;
import ru.renrizo.driver.salary_driver.WorkTimer;
import ru.renrizo.driver.salary_driver.WorkTimerChangeState;
import ru.renrizo.driver.models.FailureBookedEvent;
import ru.renrizo.driver.models.Latlon;
import ru.renrizo.driver.models.RememberBookedEvent;
import ru.renrizo.driver.models.TwoGisRoutingRequest;
import ru.renrizo.driver.parsers.TwoGisRouteParser;
import ru.renrizo.driver.tasks.DriverLateRequestTask;
import ru.renrizo.driver.utils.StorageUtils;
import ru.yandex.yandexmapkit.MapView;
import ru.yandex.yandexmapkit.overlay.location.MyLocationItem;
import ru.yandex.yandexmapkit.overlay.location.OnMyLocationListener;

/**
 * Main screen after sign-in: the status line, the map, the settings column and the panels of the
 * current state (a title panel on top, a bottom panel and a full-screen panel between them). It
 * also runs the push channel, reports the position and re-logs in when the session is lost.
 */
public class MainActivity extends BaseFragmentActivity implements onEventListener, ProfileFragment.onEventListener, OnMyLocationListener, TwoGisRoutingListener {

	/**
	 * Callback given to Facade.drawARoute; handle receives the routing answer as text, which
	 * drawRoute parses with TwoGisRouteParser.
	 */
	public static interface OnSuccessGetRouteHandler {
		void handle(String document);
	}

	public static interface OnSuccessDirectionsHandler {
		void handle(String document);
	}

	/**
	 * Request codes for startActivityForResult; onActivityResult passes every result to
	 * onMissionResult first and then checks REQUEST_RELOGIN, so the codes must stay distinct.
	 */
	private static final int REQUEST_RELOGIN = 1;
	private static final int REQUEST_LATE = 81;
	private static final int REQUEST_FAILURE = 82;
	private static final int REQUEST_REROUTING = 83;
	private static final int REQUEST_PAYMENT = 84;
	/**
	 * StorageUtils.getMapType(): 0 is the Google map, 1 the Google map with 2GIS tiles.
	 */
	private static final int MAP_TYPE_2GIS = 1;

	/**
	 * Added straight to the settings column and not through addPanel, so it is not in mPanels and
	 * changeStateTo never hides it.
	 */
	private SettingsFragment mSettingsFragment = new SettingsFragment();
	private MainPanelFragment mMainPanelFragment = new MainPanelFragment();
	private ReservationOrOrderTitlePanelFragment mReservationOrOrderTitle = new ReservationOrOrderTitlePanelFragment();
	private OrderFragment mOrderFragment = new OrderFragment();
	private ReservationFragment mReservationFragment = new ReservationFragment();
	private BackTitlePanelFragment mBackTitle = new BackTitlePanelFragment();
	private PurseFragment mPurseFragment = new PurseFragment();
	private ProfileFragment mProfileFragment = new ProfileFragment();
	private ListNewsFragment mListNewsFragment = new ListNewsFragment();
	private HistoryFragment mHistoryFragment = new HistoryFragment();
	private MissionTitlePanelFragment mMissionTitle = new MissionTitlePanelFragment();
	private MissionInfoFragment mMissionInfoFragment = new MissionInfoFragment();
	private ChoiceTimePanelFragment mChoiceTimePanel = new ChoiceTimePanelFragment();
	private AssignedTitlePanelFragment mAssignedTitle = new AssignedTitlePanelFragment();
	private AssignedPanelFragment mAssignedPanel = new AssignedPanelFragment();
	private ArrivedTitlePanelFragment mArrivedTitle = new ArrivedTitlePanelFragment();
	private ArrivedPanelFragment mArrivedPanel = new ArrivedPanelFragment();
	private TripTitlePanelFragment mTripTitle = new TripTitlePanelFragment();
	private TripPanelFragment mTripPanel = new TripPanelFragment();
	private ChoiceCalculatedTimePanelFragment mChoiceCalculatedTimePanel = new ChoiceCalculatedTimePanelFragment();
	private FragmentFreeRest mFreeRest = new FragmentFreeRest();
	private FragmentPayRest mPayRest = new FragmentPayRest();
	/**
	 * Every panel added through addPanel; changeStateTo shows at most three of them (title,
	 * bottom, full) and hides all the others.
	 */
	private List<Fragment> mPanels = new ArrayList<>();

	/**
	 * True while the bookings list is open over a trip's panels after DRIVER_BOOKED_PRESSED; every
	 * changeStateTo sets it back to false.
	 */
	private boolean mShowingBookes = false;
	private RemainderTimer mRemainderTimer = new RemainderTimer();
	/**
	 * The booking of the last booked_fired reminder.
	 */
	private long mFiredBookedId;
	/**
	 * True between onPause and onResume; showBookRemainder opens its dialog only while it is
	 * false.
	 */
	private boolean mPaused;
	/**
	 * ApplicationState has no history state: the history is the profile state's second page.
	 */
	private boolean mShowingHistory = false;
	/**
	 * mBusyPending is true from sendBusy until BusyDriverResponse or NullPointerEvent arrives;
	 * mRequestedBusy holds the value asked for, which the response applies and the failure turns
	 * back.
	 */
	private boolean mBusyPending = false;
	private boolean mRequestedBusy;
	/**
	 * The salaried driver's rest panel shown while busy, or null at work.
	 */
	private Fragment mRestPanel;
	/**
	 * Created on the first saveTimers call and reused by every later one, so the same object is
	 * filled and saved each time.
	 */
	private TimersData mTimersData;
	/**
	 * The order offered by new_mission while its details are on the way.
	 */
	private long mOfferedMissionId;
	/**
	 * Minutes of lateness sent and not yet confirmed.
	 */
	private int mLateMinutes;
	/**
	 * An order another driver handed over (his car broke down), and the mark of the broken car on
	 * the map.
	 */
	private MissionInfo mCrashedMission;
	private Marker mCrashedMarker;

	/**
	 * The Google map taken from the R.id.map fragment; it carries the driver, order and
	 * crashed-car markers, the route and, for map type 2GIS, the tile overlay.
	 */
	private GoogleMap mGoogleMap;
	private TileOverlay mTileOverlay;
	private Marker mDriverMarker;
	/**
	 * Pickup and destination markers of the current mission, removed and built again by
	 * showCurrentOrder on each state change.
	 */
	private List<Marker> mOrderMarkers = new ArrayList<>();
	/**
	 * The route of the current order, or null.
	 */
	private Polyline mRoute;
	private MapView mYandexMap;
	/**
	 * Last fix from the Yandex my-location overlay; null until the first one, and while null
	 * drawRoute draws nothing and locationSender sends nothing.
	 */
	private MyLocationItem mLocation;
	/**
	 * Runs locationSender, which posts itself again after each run; onDestroy removes it.
	 */
	private Handler mLocationHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(true, true, savedInstanceState);
		setContentView(R.layout.main);

		// All panels go in one transaction and addPanel hides each at once, so none shows until
		// onPostCreate picks the first state.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.settings_column, mSettingsFragment);
		addPanel(transaction, R.id.bottom_panel, mMainPanelFragment);
		addPanel(transaction, R.id.title_panel, mReservationOrOrderTitle);
		addPanel(transaction, R.id.full_panel, mOrderFragment);
		addPanel(transaction, R.id.full_panel, mReservationFragment);
		addPanel(transaction, R.id.title_panel, mBackTitle);
		addPanel(transaction, R.id.full_panel, mPurseFragment);
		addPanel(transaction, R.id.full_panel, mProfileFragment);
		addPanel(transaction, R.id.full_panel, mListNewsFragment);
		addPanel(transaction, R.id.full_panel, mHistoryFragment);
		addPanel(transaction, R.id.title_panel, mMissionTitle);
		addPanel(transaction, R.id.full_panel, mMissionInfoFragment);
		addPanel(transaction, R.id.bottom_panel, mChoiceTimePanel);
		addPanel(transaction, R.id.title_panel, mAssignedTitle);
		addPanel(transaction, R.id.bottom_panel, mAssignedPanel);
		addPanel(transaction, R.id.title_panel, mArrivedTitle);
		addPanel(transaction, R.id.bottom_panel, mArrivedPanel);
		addPanel(transaction, R.id.title_panel, mTripTitle);
		addPanel(transaction, R.id.bottom_panel, mTripPanel);
		addPanel(transaction, R.id.bottom_panel, mChoiceCalculatedTimePanel);
		// Only a salaried driver's screen holds the two rest panels.
		if (Configuration.getInstance().isSalary()) {
			addPanel(transaction, R.id.full_panel, mFreeRest);
			addPanel(transaction, R.id.full_panel, mPayRest);
		}
		transaction.commit();

		// setMapType works on mGoogleMap, so it runs only after the map is taken from its
		// fragment.
		mGoogleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		setMapType();

		// The Yandex map stays hidden; its my-location overlay gives the device's position.
		mYandexMap = (MapView) findViewById(R.id.map_yandex);
		// Each new fix from this overlay comes to onMyLocationChange.
		mYandexMap.getMapController().getOverlayManager().getMyLocation().addMyLocationListener(this);
		mYandexMap.getMapController().getOverlayManager().getMyLocation().setEnabled(true);
		mYandexMap.getMapController().getOverlayManager().getMyLocation().setVisible(false);

		// Handlers are registered here and unregistered only in onDestroy, so events keep arriving
		// while the activity is paused; showBookRemainder guards against that with mPaused.
		AppEventBus.getEventBus().registerSilent(onBusyDriverResponse);
		AppEventBus.getEventBus().registerSilent(onGetDeviceIdResponse);
		AppEventBus.getEventBus().registerSilent(onNullPointerEvent);
		AppEventBus.getEventBus().registerSilent(onSocketEvent);
		AppEventBus.getEventBus().registerSilent(onSocketStateEvent);
		AppEventBus.getEventBus().registerSilent(onChangedTypeMapEvent);
		// Four registered objects take ClickEvent (mission, crashed, booked and back handlers);
		// each acts only on its own buttons and ignores the rest.
		AppEventBus.getEventBus().registerSilent(onCrashedClickEvent);
		findViewById(R.id.accept_crashed).setOnClickListener(onCrashedClick);
		findViewById(R.id.decline_crashed).setOnClickListener(onCrashedClick);
		AppEventBus.getEventBus().registerSilent(onMissionEvents);
		AppEventBus.getEventBus().registerSilent(onBookedEvent);
		AppEventBus.getEventBus().registerSilent(onWorkTimerChangeState);
		AppEventBus.getEventBus().registerSilent(onEventRestTick);

		// A salaried driver's shift: the start button, or the counters of a shift already running.
		if (Configuration.getInstance().isSalary()) {
			SalaryDriverController.getsInstance(this).setStartWorkButton((Button) findViewById(R.id.start_work));
		}
		AppEventBus.getEventBus().registerSilent(onBackClickEvent);
		AppEventBus.getEventBus().registerSilent(onDriverFreshNewsResponse);

		// Sends the balance, device id and bookings requests; the device id answer is what opens
		// the push channel.
		loadStartData();

		// The news not read yet pops up once, when the main screen opens.
		DriverFreshNewsRequest freshNewsRequest = new DriverFreshNewsRequest();
		freshNewsRequest.setDriverId(StorageUtils.getDriverId());
		freshNewsRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
		AppEventBus.getEventBus().post(freshNewsRequest);

		// The first send waits one full period; the period is in seconds, hence the factor 1000.
		mLocationHandler.postDelayed(locationSender, Configuration.getInstance().getLocationUpdatePeriod() * 1000);
	}

	/**
	 * The panels' views exist only after onStart, so the first state is shown here.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// With no STATE extra the default 0 goes to getFirstState; any value other than assigned,
		// arrived or in trip opens INITIAL_STATE.
		changeStateTo(getFirstState(getIntent().getIntExtra(ExtraNames.STATE, 0)));
	}

	@Override
	protected void onDestroy() {
		AppEventBus.getEventBus().unregister(onBusyDriverResponse);
		AppEventBus.getEventBus().unregister(onGetDeviceIdResponse);
		AppEventBus.getEventBus().unregister(onNullPointerEvent);
		AppEventBus.getEventBus().unregister(onSocketEvent);
		AppEventBus.getEventBus().unregister(onSocketStateEvent);
		AppEventBus.getEventBus().unregister(onChangedTypeMapEvent);
		AppEventBus.getEventBus().unregister(onCrashedClickEvent);
		AppEventBus.getEventBus().unregister(onMissionEvents);
		AppEventBus.getEventBus().unregister(onBookedEvent);
		AppEventBus.getEventBus().unregister(onWorkTimerChangeState);
		AppEventBus.getEventBus().unregister(onEventRestTick);
		AppEventBus.getEventBus().unregister(onBackClickEvent);
		AppEventBus.getEventBus().unregister(onDriverFreshNewsResponse);
		// Stopping the periodic send keeps the runnable from running for a destroyed activity; the
		// my-location overlay is then switched off.
		mLocationHandler.removeCallbacks(locationSender);
		mYandexMap.getMapController().getOverlayManager().getMyLocation().setEnabled(false);
		super.onDestroy();
	}

	/**
	 * Adds the panel hidden and records it in mPanels, which is the list changeStateTo shows and
	 * hides from.
	 */
	private void addPanel(FragmentTransaction transaction, int containerId, Fragment panel) {
		transaction.add(containerId, panel);
		transaction.hide(panel);
		mPanels.add(panel);
	}

	/**
	 * The state extra is the server's state number; a mission in progress opens its panels.
	 */
	private ApplicationState getFirstState(int state) {
		// Example: a value matching DRIVER_ARRIVED opens ARRIVED; DRIVER_BUSY and every other
		// value give INITIAL_STATE, and the busy flag is set apart from this (see the
		// SystemConfiguration_V3_Response handler).
		ServerState serverState = ServerState.getByValue(state);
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
		// The state goes into Configuration first, because showBusy, the handlers and the panels
		// read it from there.
		Configuration.getInstance().setState(state);
		// Any state change closes the bookings list that was opened over a trip.
		mShowingBookes = false;

		Fragment title = null;
		Fragment bottom = null;
		Fragment full = null;
		// Each case picks at most one title, one bottom and one full-screen panel; a null leaves
		// that area empty.
		switch (state) {
		case INITIAL_STATE:
		case FREE_VIEW:
		case BUSY_VIEW:
			bottom = mMainPanelFragment;
			// mRestPanel is null unless a salaried driver is resting, so at work the full area
			// stays empty; in FREE_REST it is mFreeRest.
			full = mRestPanel;
			// showBusy writes the status line from the busy flag, so the free states show free or
			// busy.
			showBusy();
			break;
		case BOOKED_VIEW:
			title = mReservationOrOrderTitle;
			full = mOrderFragment;
			bottom = mMainPanelFragment;
			mReservationOrOrderTitle.openFragment();
			break;
		case PURSE:
			title = mBackTitle;
			full = mPurseFragment;
			bottom = mMainPanelFragment;
			break;
		case PROFILE_VIEW:
			title = mBackTitle;
			full = mShowingHistory ? mHistoryFragment : mProfileFragment;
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
			// An order for a fixed time comes with the arrival time computed; otherwise the driver chooses it.
			bottom = Configuration.getInstance().getLastMissionInfo().isFixedMission() ? mChoiceCalculatedTimePanel : mChoiceTimePanel;
			setTextValue(R.id.main_status, "Новый заказ");
			break;
		case ASSIGNED:
			title = mAssignedTitle;
			bottom = mAssignedPanel;
			// Example: assigning time 10 and lateness 5 show the ten-minute pickup followed by the
			// five-minute lateness note; lateness 0 adds nothing after the pickup time.
			String late = Configuration.getInstance().getTimeLate() > 0 ? ", опоздание: " + Configuration.getInstance().getTimeLate() + " мин" : "";
			setTextValue(R.id.main_status, "Подача: " + Configuration.getInstance().getTimeOfAssigning() + " мин" + late);
			break;
		case ARRIVED:
			title = mArrivedTitle;
			bottom = mArrivedPanel;
			setTextValue(R.id.main_status, "На месте");
			break;
		case IN_TRIP:
		case TRIP_PAUSE:
		case REROUTING:
			title = mTripTitle;
			bottom = mTripPanel;
			// TRIP_PAUSE gets the stop label; IN_TRIP and REROUTING share the trip label.
			setTextValue(R.id.main_status, state == ApplicationState.TRIP_PAUSE ? "Остановка" : "В пути");
			break;
		case PAYMENT:
		// Both keep only the trip panel; for the crashed offer offerCrashedMission fills it with
		// the handed-over order.
		case NEW_CRASHED_MISSION:
			bottom = mTripPanel;
			break;
		default:
			// FAILURE and SERVER_CONNECTION_ERROR leave only the map.
			break;
		}
		// The crashed-order header shows only in NEW_CRASHED_MISSION and is gone in every other
		// state.
		findViewById(R.id.crashed_title).setVisibility(state == ApplicationState.NEW_CRASHED_MISSION ? View.VISIBLE : View.GONE);
		// The period switch pages the purse between the whole period and the current shift.
		mBackTitle.setChangePeriodVisible(state == ApplicationState.PURSE && Configuration.getInstance().isSalary());

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// A panel is shown only if it is one of the three chosen; everything else in mPanels is
		// hidden, so no panel of the previous state lingers.
		for (Fragment panel : mPanels) {
			if (panel == title || panel == bottom || panel == full) {
				transaction.show(panel);
			} else {
				transaction.hide(panel);
			}
		}
		// State changes also come from the bus while another screen is on top.
		transaction.commitAllowingStateLoss();

		// Markers follow the current mission after each change; with no mission the route is
		// removed too.
		showCurrentOrder();

		// Posted last, after the panels and markers are set for the new state.
		UpdatePanelEvent event = new UpdatePanelEvent();
		event.setState(state);
		AppEventBus.getEventBus().post(event);
	}

	public boolean isShowingbookes() {
		return mShowingBookes;
	}

	/**
	 * Takes the order chosen in the free-order list (the last mission info) as an offer is taken.
	 */
	public void assignedDriver(int arriveInMinutes) {
		assignMission(arriveInMinutes);
	}

	/**
	 * The offer is declined or its time is over: the server hears it and the driver is free again.
	 */
	public void cancelMission() {
		// Only an open offer can be declined; from any other state the call does nothing, so a
		// second tap sends no second decline.
		if (Configuration.getInstance().getState() != ApplicationState.NEW_MISSION) {
			return;
		}
		// The offer's countdown is stopped before the decline goes out.
		mMissionTitle.stopTimer();
		DeclineMissionRequest request = new DeclineMissionRequest();
		request.setMissionId(Configuration.getInstance().getLastMissionInfo().getId());
		request.setSecurity_token(Configuration.getInstance().getSecurityToken());
		AppEventBus.getEventBus().post(request);
		changeStateTo(ApplicationState.INITIAL_STATE);
	}

	public void startDialog(String message) {
		// Each call starts a new dialog activity, so two messages show as two stacked dialogs.
		Intent dialog = new Intent(getBaseContext(), DialogSimpleActivity.class);
		dialog.putExtra(ExtraNames.MESSAGE, message);
		startActivity(dialog);
	}

	private void assignMission(int minutes) {
		// The minutes are kept before the request is sent, because MISSION_ASSIGN_RESPONSE copies
		// them as the lateness base and the ASSIGNED status line shows them.
		Configuration.getInstance().setTimeOfAssigning(minutes);
		AssignMissionRequest request = new AssignMissionRequest();
		request.setMissionId(Configuration.getInstance().getLastMissionInfo().getId());
		request.setTime(minutes);
		request.setSecurity_token(Configuration.getInstance().getSecurityToken());
		AppEventBus.getEventBus().post(request);
	}

	private long currentMissionId() {
		// Requires a current mission in Configuration.
		return Configuration.getInstance().getCurrentMissionInfo().getId();
	}

	/**
	 * The answer, a MissionInfo, comes to onMissionEvents.
	 */
	private void askMissionDetails(long missionId) {
		MissionInfoRequest request = new MissionInfoRequest();
		request.setMissionId(missionId);
		request.setSecurity_token(Configuration.getInstance().getSecurityToken());
		AppEventBus.getEventBus().post(request);
	}

	/**
	 * The answer comes to the FreeWaitTimeResponse handler; it is asked on arrival and again when
	 * the client sits.
	 */
	private void askFreeWaitTime() {
		FreeWaitTimeRequest request = new FreeWaitTimeRequest();
		request.setMissionId(currentMissionId());
		request.setSecurity_token(Configuration.getInstance().getSecurityToken());
		AppEventBus.getEventBus().post(request);
	}

	/**
	 * The order is over (paid, cancelled by either side): the driver is free again.
	 */
	private void endMission() {
		// Mission data are cleared before the state change, so showCurrentOrder inside
		// changeStateTo finds no mission and removes the markers and the route.
		Configuration.getInstance().clearMissionData();
		resetMissionCounters();
		changeStateTo(ApplicationState.INITIAL_STATE);
	}

	/**
	 * An order starts and ends with no stop, waiting, rerouting or lateness counted.
	 */
	private void resetMissionCounters() {
		Configuration.getInstance().nullMissionPaused();
		Configuration.getInstance().nullPauseTime();
		Configuration.getInstance().setWaiteSeconds(0);
		Configuration.getInstance().setRerouting(false);
		Configuration.getInstance().setTimeLate(0);
	}

	/**
	 * Every SocketEvent passes here first (see onSocketEvent); messages that are not about a
	 * mission reach default and do nothing here.
	 */
	private void onMissionSocketEvent(SocketEvent event) {
		// Read once before the switch; a case that changes them, such as endMission, does not
		// update these locals.
		MissionInfo current = Configuration.getInstance().getCurrentMissionInfo();
		MissionInfo offered = Configuration.getInstance().getLastMissionInfo();
		ApplicationState state = Configuration.getInstance().getState();
		switch (event.getMessage()) {
		case NEW_MISSION:
			// Only the id is kept; the offer opens when the matching MissionInfo arrives, and a
			// newer new_mission replaces the id so the answer for an older one is dropped.
			mOfferedMissionId = event.getMissionId();
			askMissionDetails(event.getMissionId());
			break;
		case MISSION_ASSIGN_RESPONSE:
			// An answer for any order but the last offered one is ignored; example: offer 42 and a
			// response for 41 change nothing.
			if (offered == null || offered.getId() != event.getMissionId()) {
				break;
			}
			if (event.isAssigned()) {
				// The offer becomes the current mission; the time of assigning and the promised
				// minutes become the base for lateness.
				Configuration.getInstance().setCurrentMissionInfo(offered);
				Configuration.getInstance().setTmpAssignTime(System.currentTimeMillis());
				Configuration.getInstance().setTmpLateTime(Configuration.getInstance().getTimeOfAssigning());
				resetMissionCounters();
				changeStateTo(ApplicationState.ASSIGNED);
				// The route goes from the driver's position to the pickup point.
				drawRoute(offered.getLocationFrom());
			} else if (state == ApplicationState.NEW_MISSION || state == ApplicationState.INITIAL_STATE) {
				Configuration.getInstance().setCurrentMissionInfo(null);
				changeStateTo(ApplicationState.INITIAL_STATE);
				startDialog("Заказ уже недоступен");
			}
			break;
		case MISSION_LATE_RESPONSE:
			// mLateMinutes was set when the late request was sent (REQUEST_LATE); it is added to
			// both counters and cleared, so a repeated response adds zero. Example: 10 late and
			// then 5 more give a lateness of 15.
			Configuration.getInstance().setTimeLate(Configuration.getInstance().getTimeLate() + mLateMinutes);
			Configuration.getInstance().setTmpLateTime(Configuration.getInstance().getTmpLateTime() + mLateMinutes);
			mAssignedPanel.addTimeLate(mLateMinutes);
			mLateMinutes = 0;
			changeStateTo(ApplicationState.ASSIGNED);
			break;
		case MISSION_PAUSE_BEGIN_RESPONSE:
			// The flag flips only if it was off, so a repeated begin response does not restart the
			// stop's clock.
			if (!Configuration.getInstance().isMissionPaused()) {
				Configuration.getInstance().changePauseState();
				Configuration.getInstance().setLastPauseStartTime(System.currentTimeMillis());
			}
			changeStateTo(ApplicationState.TRIP_PAUSE);
			break;
		case MISSION_PAUSE_END_RESPONSE:
			if (Configuration.getInstance().isMissionPaused()) {
				// Each minute of the stop begun (in whole seconds) is paid.
				long seconds = (System.currentTimeMillis() - Configuration.getInstance().getLastPauseStartTime()) / 1000;
				// Example: 61 seconds give (61 + 59) / 60 = 2 minutes, 60 seconds give 1, and 0
				// seconds give 0.
				Configuration.getInstance().addPauseTime((int) ((seconds + 59) / 60));
				Configuration.getInstance().changePauseState();
				Configuration.getInstance().setLastPauseStartTime(0);
			}
			changeStateTo(ApplicationState.IN_TRIP);
			// The price is recomputed with the new stop minutes.
			AppEventBus.getEventBus().post(new UpdateInTripPriceEvent());
			break;
		case MISSION_DRIVER_CANCELED_RESPONSE:
			// Only the current mission ends on the driver's cancel; a response for another id is
			// ignored.
			if (current != null && current.getId() == event.getMissionId()) {
				endMission();
			}
			break;
		case MISSION_CLIENT_CANCELED:
			// && binds tighter than ||: the message ends the current mission of that id, or an
			// offer of that id still open in NEW_MISSION.
			if (current != null && current.getId() == event.getMissionId()
					|| state == ApplicationState.NEW_MISSION && offered != null && offered.getId() == event.getMissionId()) {
				mMissionTitle.stopTimer();
				endMission();
				startDialog("Клиент отменил заказ");
			}
			break;
		case DRIVER_FORCED_STATE_REFRESH:
			// Asks for the server's view; the SystemConfiguration_V3_Response handler then
			// replaces the mission, payment, busy flag and state.
			SystemConfigurationRequest configurationRequest = new SystemConfigurationRequest();
			configurationRequest.setDriverId(StorageUtils.getDriverId());
			configurationRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
			AppEventBus.getEventBus().post(configurationRequest);
			break;
		default:
			break;
		}
	}

	private Object onMissionEvents = new Object() {
		/**
		 * The details of the order just offered: the offer with its 10-second countdown. Those of
		 * the current order come after rerouting.
		 */
		public void onEventMainThread(MissionInfo info) {
			MissionInfo current = Configuration.getInstance().getCurrentMissionInfo();
			// Same id as the current mission: this is the answer asked after rerouting, so only
			// the destination and the route change.
			if (current != null && info.getId() == current.getId()) {
				// The point of the new destination.
				current.setLocationTo(info.getLocationTo());
				drawRoute(info.getLocationTo());
				return;
			}
			// Details of an order that is no longer the pending offer are dropped.
			if (info.getId() != mOfferedMissionId) {
				return;
			}
			// Cleared so a duplicate answer for the same id does not open the offer again.
			mOfferedMissionId = 0;
			// Stored before changeStateTo, because NEW_MISSION reads isFixedMission from the last
			// mission info to pick its bottom panel.
			Configuration.getInstance().setLastMissionInfo(info);
			changeStateTo(ApplicationState.NEW_MISSION);
			mMissionInfoFragment.updateInfo();
			// A fixed order shows its first expected arrival time; with an empty list the
			// calculated panel gets no value.
			if (info.isFixedMission() && !info.getExpectedArrivalTimes().isEmpty()) {
				mChoiceCalculatedTimePanel.setCalculatedTime(info.getExpectedArrivalTimes().get(0));
			}
			mMissionTitle.startTimer();
		}

		// Buttons of the mission panels: each sends its request and the state changes only when
		// the answer arrives; the late, failure and rerouting buttons first wait for their
		// screens' results in onActivityResult.
		public void onEventMainThread(ClickEvent event) {
			switch (event.getClickButtonTitlePanel()) {
			case DECLINE:
				cancelMission();
				break;
			case LATE:
				startActivityForResult(new Intent(getBaseContext(), DialogLateActivity.class), REQUEST_LATE);
				break;
			case FAILURE:
				startActivityForResult(new Intent(getBaseContext(), FailureActivity.class), REQUEST_FAILURE);
				break;
			case DRIVER_ARRIVED:
				DriverArrivedRequest arrivedRequest = new DriverArrivedRequest();
				arrivedRequest.setMissionId(currentMissionId());
				arrivedRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
				AppEventBus.getEventBus().post(arrivedRequest);
				break;
			case CLIENT_ARRIVED:
				ClientSeatedRequest seatedRequest = new ClientSeatedRequest();
				seatedRequest.setMissionId(currentMissionId());
				seatedRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
				AppEventBus.getEventBus().post(seatedRequest);
				break;
			case STOP:
				TripPauseRequest pauseRequest = new TripPauseRequest();
				pauseRequest.setMissionId(currentMissionId());
				// The request asks for the opposite of the current pause flag; the flag itself
				// flips only on the pause begin or end response.
				pauseRequest.setPause(!Configuration.getInstance().isMissionPaused());
				pauseRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
				AppEventBus.getEventBus().post(pauseRequest);
				break;
			case REROUTING:
				startActivityForResult(new Intent(getBaseContext(), DialogReroutingActivity.class), REQUEST_REROUTING);
				break;
			case PAYMENT:
				// The answer, MissionFinishedResponse, brings the payment data and opens
				// PaymentActivity.
				MissionFinishedRequest finishedRequest = new MissionFinishedRequest();
				finishedRequest.setMissionId(currentMissionId());
				finishedRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
				AppEventBus.getEventBus().post(finishedRequest);
				break;
			default:
				break;
			}
		}

		public void onEventMainThread(DriverArrivedResponse response) {
			changeStateTo(ApplicationState.ARRIVED);
			// The SMS button is turned on for this pickup; sendMessage turns it off after one use.
			mArrivedPanel.messageActive(true);
			askFreeWaitTime();
		}

		/**
		 * Free minutes left at the pickup; a negative value is the paid waiting, which the trip's
		 * price counts.
		 */
		public void onEventMainThread(FreeWaitTimeResponse response) {
			if (response.getFreeTimeInFact() < 0) {
				// Example: -3 free minutes give 180 paid waiting seconds; 0 or more leaves the
				// waiting seconds as they were.
				Configuration.getInstance().setWaiteSeconds(Math.abs(response.getFreeTimeInFact()) * 60);
			}
			if (Configuration.getInstance().getState() == ApplicationState.ARRIVED) {
				// Shown only while still at the pickup, so an answer that comes after the client
				// sits does not replace the trip status; negative values show as 0.
				setTextValue(R.id.main_status, getString(R.string.free_time) + ": " + Math.max(0, response.getFreeTimeInFact()) + getString(R.string.minutes));
			}
			AppEventBus.getEventBus().post(new UpdateInTripPriceEvent());
		}

		public void onEventMainThread(ClientSeatedResponse response) {
			// Distance counts from zero once the client sits; addTripDistance adds to it from
			// here.
			Configuration.getInstance().setDistance(0);
			changeStateTo(ApplicationState.IN_TRIP);
			drawRoute(Configuration.getInstance().getCurrentMissionInfo().getLocationTo());
			// Asked again so the waiting charge is refreshed at seating.
			askFreeWaitTime();
		}

		public void onEventMainThread(MissionFinishedResponse response) {
			// Stored before the state change; PAYMENT leaves only the trip panel under the payment
			// screen.
			Configuration.getInstance().setPaymentInfo(response.getPaymentInfo());
			changeStateTo(ApplicationState.PAYMENT);
			// Its result returns as REQUEST_PAYMENT: leaving without RESULT_OK goes back to the
			// trip while a mission is still current.
			startActivityForResult(new Intent(getBaseContext(), PaymentActivity.class), REQUEST_PAYMENT);
		}

		public void onEventMainThread(MissionCompleteResponsePHP response) {
			// The completion answer ends the order whatever screen is on top.
			endMission();
		}

		/**
		 * The state the server holds, after driver_forced_state_refresh.
		 */
		public void onEventMainThread(SystemConfiguration_V3_Response response) {
			// The server's mission and payment replace the local ones; busy is true only for
			// DRIVER_BUSY, and the state follows getFirstState.
			Configuration.getInstance().setCurrentMissionInfo(response.getServerStateInfo().getMissionInfo());
			Configuration.getInstance().setPaymentInfo(response.getServerStateInfo().getPaymentInfo());
			Configuration.getInstance().setBusy(ServerState.getByValue(response.getServerStateInfo().getState()) == ServerState.DRIVER_BUSY);
			changeStateTo(getFirstState(response.getServerStateInfo().getState()));
		}
	};

	/**
	 * On the trip (not during a stop) each move adds to the distance, in kilometres, and the price
	 * follows.
	 */
	private void addTripDistance(MyLocationItem from, MyLocationItem to) {
		ApplicationState state = Configuration.getInstance().getState();
		// && binds tighter than ||: nothing is counted without a previous fix or outside IN_TRIP
		// and REROUTING, so TRIP_PAUSE adds no distance.
		if (from == null || state != ApplicationState.IN_TRIP && state != ApplicationState.REROUTING) {
			return;
		}
		float[] meters = new float[1];
		// distanceBetween writes metres into meters[0]; example: 250 m add 0.25 km.
		Location.distanceBetween(from.getGeoPoint().getLat(), from.getGeoPoint().getLon(), to.getGeoPoint().getLat(), to.getGeoPoint().getLon(), meters);
		Configuration.getInstance().addDistance(meters[0] / 1000.0);
		AppEventBus.getEventBus().post(new UpdateInTripPriceEvent());
	}

	/**
	 * Results of the late, failure, rerouting and payment screens; other request codes pass
	 * through without effect.
	 */
	private void onMissionResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PAYMENT) {
			// Back from the payment screen: the trip goes on.
			if (resultCode != RESULT_OK && Configuration.getInstance().getCurrentMissionInfo() != null) {
				changeStateTo(ApplicationState.IN_TRIP);
			}
			return;
		}
		// Apart from payment, a cancelled screen sends nothing, and its data are read only after
		// RESULT_OK.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_LATE:
			// Kept until MISSION_LATE_RESPONSE adds it to the counters; this request goes through
			// DriverLateRequestTask, not the bus.
			mLateMinutes = data.getIntExtra("time", 0);
			DriverLateRequest lateRequest = new DriverLateRequest();
			lateRequest.setMissionId(currentMissionId());
			lateRequest.setTime(mLateMinutes);
			lateRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
			new DriverLateRequestTask().execute(lateRequest);
			break;
		case REQUEST_FAILURE:
			// The failure screen's reasons and comment go to the server; the mission ends when the
			// driver-cancelled response comes back.
			CancelMissionRequest cancelRequest = new CancelMissionRequest();
			cancelRequest.setMissionId(currentMissionId());
			cancelRequest.setReason((ArrayList<Integer>) data.getSerializableExtra("reason"));
			cancelRequest.setComment(data.getStringExtra("comment"));
			cancelRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
			AppEventBus.getEventBus().post(cancelRequest);
			break;
		case REQUEST_REROUTING:
			// The new address is sent and kept locally, the state moves to REROUTING at once, and
			// the details are asked again; their answer carries the current mission's id and
			// updates the destination and route.
			String address = data.getStringExtra("rerouting");
			ReroutingRequest reroutingRequest = new ReroutingRequest();
			reroutingRequest.setMissionId(currentMissionId());
			reroutingRequest.setAddressTo(address);
			reroutingRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
			AppEventBus.getEventBus().post(reroutingRequest);
			Configuration.getInstance().setAddressToRerouting(address);
			Configuration.getInstance().setRerouting(true);
			changeStateTo(ApplicationState.REROUTING);
			askMissionDetails(currentMissionId());
			break;
		default:
			break;
		}
	}

	/**
	 * Balance for the purse button, the device id (the push channel starts when it arrives) and
	 * the booking counters.
	 */
	private void loadStartData() {
		// Called from onCreate and again after each successful re-login.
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
				// Stored in Configuration so sendLocation finds it and later device id answers,
				// such as after re-login, keep the same channel.
				Configuration.getInstance().setSocketServices(socketServices);
			}
		}
	};

	private Object onSocketStateEvent = new Object() {
		public void onEventMainThread(SocketStateEvent event) {
			// The settings column's icon follows the push channel's connection.
			mSettingsFragment.setImage(event.isConnected());
		}
	};

	private Object onSocketEvent = new Object() {
		public void onEventMainThread(SocketEvent event) {
			// Mission messages are handled first; the chain below then takes dispatcher, booking
			// and crashed-order messages, and a type named in neither does nothing.
			onMissionSocketEvent(event);
			if (event.getMessage() == SocketMessage.DISPATCHER_MESSAGE) {
				startDialog(event.getInfo());
			} else if (event.getMessage() == SocketMessage.BOOKED_FIRED) {
				showBookRemainder(event);
			} else if (event.getMessage() == SocketMessage.TAKE_BOOKED) {
				// A refused take shows a message; either way the bookings list is loaded again.
				if (!event.isAssigned()) {
					startDialog("Бронь уже взята другим водителем");
				}
				loadBooked();
			} else if (event.getMessage() == SocketMessage.APPROVE_BOOKED_RESPONSE) {
				if (!event.isAssigned()) {
					startDialog("Бронь не подтверждена");
				}
				loadBooked();
			} else if (event.getMessage() == SocketMessage.MISSION_BOOKED_DRIVER_CANCEL_RESPONSE) {
				startDialog(event.getInfo());
				loadBooked();
			} else if (event.getMessage() == SocketMessage.MISSION_BOOKED_FINE_DRIVER_RESPONSE) {
				// The fine message shows only when the event's flag is set.
				if (event.isAssigned()) {
					startDialog("За отказ от брони начислен штраф");
				}
			} else if (event.getMessage() == SocketMessage.MISSION_BOOKED_CLIENT_CANCELED) {
				startDialog("Клиент отменил бронь");
				loadBooked();
			} else if (event.getMessage() == SocketMessage.NEW_BOOKED) {
				loadBooked();
			} else if (event.getMessage() == SocketMessage.NEW_MISSION_DECLINED) {
				offerCrashedMission(event.getInfo());
			} else if (event.getMessage() == SocketMessage.MISSION_DECLINED_RESPONDED_NOTIFIED) {
				// Another driver took the order this driver handed over: it is no longer his.
				endMission();
				// The info JSON goes to the dialog unchanged.
				Intent intent = new Intent(getBaseContext(), DialogCrashedResponded.class);
				intent.putExtra(ExtraNames.DJSON, event.getInfo());
				startActivity(intent);
			}
		}
	};

	/**
	 * new_mission_declined: the car stands at "location". Its marker's window (TakeOrderPopup)
	 * shows the driver handing the order over, the trip panel the order and the distance from the
	 * car to the destination.
	 */
	private void offerCrashedMission(String json) {
		try {
			// Expects missionInfo and location objects; any parse or map error is logged and the
			// offer does not open, leaving the state as it was.
			JSONObject message = new JSONObject(json);
			// Unknown fields in missionInfo are skipped instead of failing the parse.
			mCrashedMission = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
					.readValue(message.getJSONObject("missionInfo").toString(), MissionInfo.class);
			JSONObject location = message.getJSONObject("location");
			LatLng car = new LatLng(location.getDouble("latitude"), location.getDouble("longitude"));
			TakeOrderPopup popup = new TakeOrderPopup(this, car.latitude, car.longitude);
			popup.setMissionInfo(mCrashedMission);
			// The adapter is set for the whole map, so every marker's info window uses this popup
			// until another adapter is set.
			mGoogleMap.setInfoWindowAdapter(popup);
			mCrashedMarker = mGoogleMap.addMarker(new MarkerOptions().position(car));
			mCrashedMarker.showInfoWindow();
			// The state change shows the trip panel and the crashed header; the panel then gets
			// the order and the crash location from the popup.
			changeStateTo(ApplicationState.NEW_CRASHED_MISSION);
			mTripPanel.updateMissionInfo(mCrashedMission, popup.getCrashLoc());
		} catch (Exception e) {
			LogUtil.log("new_mission_declined", e);
		}
	}

	/**
	 * The buttons of the offer speak as the title panels do, through ClickEvent.
	 */
	private View.OnClickListener onCrashedClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ClickEvent event = new ClickEvent();
			event.setClickButtonTitlePanel(v.getId() == R.id.accept_crashed ? ClickButtonTitlePanel.ACCEPT_CSRASHED : ClickButtonTitlePanel.DECLINE_CRASHED);
			AppEventBus.getEventBus().post(event);
		}
	};

	/**
	 * ACCEPT_CSRASHED asks for the order with the arrival time the server gave; its
	 * mission_assign_response goes on as for an offered order. Either answer closes the offer.
	 */
	private Object onCrashedClickEvent = new Object() {
		public void onEventMainThread(ClickEvent event) {
			if (event.getClickButtonTitlePanel() == ClickButtonTitlePanel.ACCEPT_CSRASHED) {
				// The server's first expected arrival time is used without asking the driver.
				int minutes = mCrashedMission.getExpectedArrivalTimes().get(0);
				// Stored as the last mission info so that MISSION_ASSIGN_RESPONSE matches its id
				// and makes it the current mission.
				Configuration.getInstance().setLastMissionInfo(mCrashedMission);
				Configuration.getInstance().setTimeOfAssigning(minutes);
				TakeMissionDeclinedRequest request = new TakeMissionDeclinedRequest();
				request.setMissionId(mCrashedMission.getId());
				request.setTime(minutes);
				request.setSecurity_token(Configuration.getInstance().getSecurityToken());
				AppEventBus.getEventBus().post(request);
			} else if (event.getClickButtonTitlePanel() != ClickButtonTitlePanel.DECLINE_CRASHED) {
				return;
			}
			// Both answers clear the marker and the order and return to the free state; an
			// accepted order then moves to ASSIGNED on its assign response.
			mCrashedMarker.remove();
			mCrashedMarker = null;
			mCrashedMission = null;
			changeStateTo(ApplicationState.INITIAL_STATE);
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
				// The flag goes back to what it was before sendBusy; example: a busy request that
				// fails sets busy to false.
				Configuration.getInstance().setBusy(!mRequestedBusy);
				mMainPanelFragment.unlockBusyButtons();
				showBusy();
			}
			// Only a failure while the reconnecting flag is off opens ReLoginActivity, so a burst
			// of failures opens it once.
			if (!Configuration.getInstance().isReconnecting()) {
				Configuration.getInstance().setReconnecting(true);
				startActivityForResult(new Intent(getBaseContext(), ReLoginActivity.class), REQUEST_RELOGIN);
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result passes onMissionResult, which does nothing for REQUEST_RELOGIN because no
		// case of it matches; re-login is handled here.
		super.onActivityResult(requestCode, resultCode, data);
		onMissionResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_RELOGIN) {
			// A successful sign-in loads the start data again; any other result closes the main
			// screen.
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
		// The buttons stay locked until BusyDriverResponse or NullPointerEvent; the busy flag
		// itself changes only on one of them.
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
			// The requested value becomes the flag, and the work timer then follows it.
			Configuration.getInstance().setBusy(mRequestedBusy);
			mMainPanelFragment.unlockBusyButtons();
			showBusy();
			updateWorkTimer();
		}
	};

	private void showBusy() {
		// Only the busy flag decides which button is selected and what the status line says.
		if (Configuration.getInstance().isBusy()) {
			mMainPanelFragment.selectBusy();
			setTextValue(R.id.main_status, "Занят");
		} else {
			mMainPanelFragment.selectFree();
			setTextValue(R.id.main_status, "Свободен");
		}
	}

	/**
	 * For a salaried driver on shift busy is rest: it begins free and the work timer turns it
	 * paid; free is work again.
	 */
	private void updateWorkTimer() {
		WorkTimer timer = WorkTimer.getInstance();
		// Nothing changes for a driver without salary or while the shift is stopped.
		if (!Configuration.getInstance().isSalary() || timer.getState() == TimerState.STOP) {
			return;
		}
		// Example: going busy while WORKING gives FREE_REST; going free again gives WORKING.
		timer.setState(Configuration.getInstance().isBusy() ? TimerState.FREE_REST : TimerState.WORKING);
		// showRest swaps the full-screen panel; the timers are then saved and sent.
		showRest();
		saveTimers();
	}

	/**
	 * The work timer turns the free rest paid, or stops when the work period is over.
	 */
	private Object onWorkTimerChangeState = new Object() {
		public void onEventMainThread(WorkTimerChangeState event) {
			showRest();
			saveTimers();
		}
	};

	private Object onEventRestTick = new Object() {
		// Each tick only rechecks the panel, and showRest returns at once while it is unchanged.
		public void onEventMainThread(EventRestTick event) {
			showRest();
		}
	};

	/**
	 * The main panels show the rest the work timer counts: FragmentFreeRest or FragmentPayRest,
	 * each naming itself in the status line.
	 */
	private void showRest() {
		TimerState timerState = WorkTimer.getInstance().getState();
		// WORKING, STOP and any other state give no rest panel.
		Fragment rest = timerState == TimerState.FREE_REST ? mFreeRest : timerState == TimerState.PAY_REST ? mPayRest : null;
		// Same panel as before: nothing to redraw, which keeps each tick cheap.
		if (rest == mRestPanel) {
			return;
		}
		mRestPanel = rest;
		ApplicationState state = Configuration.getInstance().getState();
		// The panel is swapped on screen only in the free states; in a mission state mRestPanel is
		// kept and shows at the next free state.
		if (state == ApplicationState.INITIAL_STATE || state == ApplicationState.FREE_VIEW || state == ApplicationState.BUSY_VIEW) {
			changeStateTo(state);
		}
	}

	/**
	 * Today's shift timers are kept on the device and sent to the server.
	 */
	private void saveTimers() {
		WorkTimer timer = WorkTimer.getInstance();
		if (mTimersData == null) {
			mTimersData = new TimersData();
		}
		mTimersData.driverId = StorageUtils.getDriverId();
		// Online seconds are the work time and busy seconds the rest time, both cut to int; the
		// date is the day of saving as year-month-day in the default locale.
		mTimersData.secondsStateOnline = (int) timer.getWorkTime();
		mTimersData.secondsStateBusy = (int) timer.getRestTime();
		mTimersData.timeWork = timer.getWorkTime();
		mTimersData.timeFreeRest = timer.getFreeRestTime();
		mTimersData.timePayRest = timer.getPayRestTime();
		mTimersData.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		mTimersData.updateTime = System.currentTimeMillis();
		mTimersData.driverPeriodWorkId = timer.getDriverPeriodWorkId();
		// Saved on the device first, then the same data are posted to the server.
		mTimersData.save();

		TimersDataRequest request = new TimersDataRequest();
		request.setDriverId(StorageUtils.getDriverId());
		request.setSecurity_token(Configuration.getInstance().getSecurityToken());
		request.setTimersDataInfo(mTimersData.getAllInfo());
		AppEventBus.getEventBus().post(request);
	}

	private Object onChangedTypeMapEvent = new Object() {
		public void onEventMainThread(ChangedTypeMapEvent event) {
			setMapType();
		}
	};

	private void setMapType() {
		// Any earlier 2GIS overlay is removed first, so switching the type never stacks overlays.
		if (mTileOverlay != null) {
			mTileOverlay.remove();
			mTileOverlay = null;
		}
		if (StorageUtils.getMapType() == MAP_TYPE_2GIS) {
			// With 2GIS the Google base map is off and only the tiles show; any other value gives
			// the normal map.
			mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
			mTileOverlay = mGoogleMap.addTileOverlay(new TileOverlayOptions().tileProvider(new TwoGisTileProvider()));
		} else {
			mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		}
	}

	/**
	 * Marks the current order's pickup and destination on the map; with no order its route goes.
	 */
	private void showCurrentOrder() {
		// Markers are built anew each time; a missing pickup or destination just gets no marker.
		for (Marker marker : mOrderMarkers) {
			marker.remove();
		}
		mOrderMarkers.clear();
		MissionInfo mission = Configuration.getInstance().getCurrentMissionInfo();
		if (mission != null) {
			addOrderMarker(mission.getLocationFrom());
			addOrderMarker(mission.getLocationTo());
		} else {
			// The route is kept while a mission exists; drawRoute and onRoutingComplete replace
			// it.
			removeRoute();
		}
	}

	/**
	 * Asks 2GIS for the route from the driver's position to the point; with either unknown the
	 * map shows none.
	 */
	private void drawRoute(ItemLocation to) {
		// Without a fix or a target the old route is removed, not kept.
		if (mLocation == null || to == null) {
			removeRoute();
			return;
		}
		List<LatLng> waypoints = new ArrayList<>();
		waypoints.add(new LatLng(mLocation.getGeoPoint().getLat(), mLocation.getGeoPoint().getLon()));
		waypoints.add(new LatLng(to.getLatitude(), to.getLongitude()));
		final TwoGisRoutingRequest request = new TwoGisRoutingRequest(waypoints, this);
		// The route.url system property can replace the default endpoint; the two waypoints are
		// the driver's position and the target.
		String url = System.getProperty("route.url", TwoGisRoutingRequest.URL) + "?waypoints=" + request.getWaypointsAsString()
				+ "&format=" + TwoGisRoutingRequest.JSON_FORMAT;
		Facade.drawARoute(url, new OnSuccessGetRouteHandler() {
			@Override
			public void handle(String document) {
				try {
					// The points go to the request's listener, this activity's onRoutingComplete;
					// a malformed answer is logged and the old route stays.
					request.getListener().onRoutingComplete(new TwoGisRouteParser().parse(document));
				} catch (JSONException e) {
					LogUtil.log("route", e);
				}
			}
		});
	}

	/**
	 * The route replaces the previous one, unless the order has ended meanwhile.
	 */
	@Override
	public void onRoutingComplete(List<Latlon> latlong) {
		// The old route goes first, so an order that has ended leaves no route.
		removeRoute();
		if (Configuration.getInstance().getCurrentMissionInfo() == null) {
			return;
		}
		PolylineOptions options = new PolylineOptions();
		for (Latlon point : latlong) {
			options.add(new LatLng(point.getLatitude(), point.getLongitude()));
		}
		mRoute = mGoogleMap.addPolyline(options);
	}

	private void removeRoute() {
		if (mRoute != null) {
			mRoute.remove();
			mRoute = null;
		}
	}

	private void addOrderMarker(ItemLocation location) {
		if (location != null) {
			mOrderMarkers.add(mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude()))));
		}
	}

	@Override
	public void onMyLocationChange(MyLocationItem location) {
		// The distance is added before mLocation is replaced, because it needs the previous fix.
		addTripDistance(mLocation, location);
		mLocation = location;
		double latitude = location.getGeoPoint().getLat();
		double longitude = location.getGeoPoint().getLon();
		Configuration.getInstance().setCurLocation(latitude, longitude);
		// A salaried driver's counters go with the position while the work timer runs.
		SalaryDriverController.getsInstance(this).updateTime(location);

		LatLng latLng = new LatLng(latitude, longitude);
		// On the first fix the marker is made and the camera centred once; later fixes only move
		// the marker and leave the camera where the driver put it.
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
			// With no fix yet nothing is sent, but the next run is still scheduled.
			if (mLocation != null) {
				sendLocation();
			}
			// The period is read again on each run, so a changed period applies from the next
			// send.
			mLocationHandler.postDelayed(this, Configuration.getInstance().getLocationUpdatePeriod() * 1000);
		}
	};

	private void sendLocation() {
		ItemLocation itemLocation = new ItemLocation();
		itemLocation.setDriverId(StorageUtils.getDriverId());
		itemLocation.setLatitude(mLocation.getGeoPoint().getLat());
		itemLocation.setLongitude(mLocation.getGeoPoint().getLon());
		// The bearing is cut to whole degrees.
		itemLocation.setAngle((int) mLocation.getBearing());

		// The position goes both as a server request and, when the push channel exists, as a
		// driver_location message with the distance, the state and the mission id, 0 without a
		// mission.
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

			// Before the device id answer there is no channel and the socket message is skipped.
			if (Configuration.getInstance().getSocketServices() != null) {
				Configuration.getInstance().getSocketServices().sendMessageSocket("driver_location", jsonObjectTotal);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void myLocationPosition() {
		// Centres on the last fix; without one the button does nothing.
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
		// Free and busy go through sendBusy; the flag changes only on the server's answer.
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
		// ACTION_DIAL opens the dialer with the number filled in; the driver still places the
		// call.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Configuration.getInstance().getCurrentMissionInfo().getClientInfo().getPhone())));
	}

	@Override
	public void updateCameraPosition() {
	}

	@Override
	public void sendRequestTime(int value) {
		// The driver picked a time: the countdown stops and the take request goes out; the state
		// waits for MISSION_ASSIGN_RESPONSE.
		mMissionTitle.stopTimer();
		assignMission(value);
	}

	/**
	 * Tells the client by SMS that the car is waiting; the button then stays off.
	 */
	@Override
	public void sendMessage() {
		SmsSendDefaultRequest request = new SmsSendDefaultRequest();
		request.setPhone(Configuration.getInstance().getCurrentMissionInfo().getClientInfo().getPhone());
		DriverInfo driver = Configuration.getInstance().getCurrentDriver();
		// The text is built from the current driver's car colour, model and plate number.
		request.setMessage("Вас ожидает " + driver.getAutoColor() + " " + driver.getAutoModel() + ", номер " + driver.getAutoNumber());
		AppEventBus.getEventBus().post(request);
		mArrivedPanel.messageActive(false);
	}

	/**
	 * The current client's card.
	 */
	@Override
	public void showInfoClient() {
		Intent intent = new Intent(getBaseContext(), ClientCardActivity.class);
		intent.putExtra("view", 1);
		startActivity(intent);
	}

	@Override
	public void refreshMapFramesBooked() {
		// Example: in IN_TRIP the button toggles the bookings over the trip panels; in BOOKED_VIEW
		// it closes the list; from any other state it opens BOOKED_VIEW.
		ApplicationState state = Configuration.getInstance().getState();
		if (state == ApplicationState.IN_TRIP || state == ApplicationState.TRIP_PAUSE || state == ApplicationState.REROUTING) {
			// During a trip the bookings open over its panels (onBookedEvent); the title relabels its button.
			ClickEvent event = new ClickEvent();
			event.setClickButtonTitlePanel(ClickButtonTitlePanel.DRIVER_BOOKED_PRESSED);
			AppEventBus.getEventBus().post(event);
		} else if (state == ApplicationState.BOOKED_VIEW) {
			changeStateTo(ApplicationState.INITIAL_STATE);
		} else {
			changeStateTo(ApplicationState.BOOKED_VIEW);
		}
	}

	/**
	 * Shows one of the free orders and the bookings lists, or neither.
	 */
	private void showBookedList(Fragment list) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Only the two list fragments change; null hides both, and the other panels stay as
		// changeStateTo left them.
		for (Fragment panel : new Fragment[] { mOrderFragment, mReservationFragment }) {
			if (panel == list) {
				transaction.show(panel);
			} else {
				transaction.hide(panel);
			}
		}
		transaction.commitAllowingStateLoss();
	}

	private void loadBooked() {
		// Asks for the bookings again after each booking message.
		BookedRequest request = new BookedRequest(StorageUtils.getDriverId());
		request.setSecurity_token(Configuration.getInstance().getSecurityToken());
		AppEventBus.getEventBus().post(request);
	}

	/**
	 * Confirms the booking, or gives it back (action false).
	 */
	private void sendBookedConfirm(long missionId, boolean action) {
		BookedMissionConfirmRequest request = new BookedMissionConfirmRequest();
		request.setSecurity_token(Configuration.getInstance().getSecurityToken());
		request.setMissionId(missionId);
		request.setAction(action);
		AppEventBus.getEventBus().post(request);
	}

	/**
	 * booked_fired: the reminder counts down two minutes; the driver confirms the booking or gives it
	 * back. While another screen is on top, BookedOrderActivity shows the reminder itself.
	 */
	private void showBookRemainder(SocketEvent event) {
		// The id is kept for the reminder's answers (RememberBookedEvent, FailureBookedEvent,
		// CancelBookedEvent).
		mFiredBookedId = event.getMissionId();
		// The timer starts even when no dialog is shown.
		mRemainderTimer.start(event.getBooleanFlag());
		// Showing a DialogFragment after the state is saved throws IllegalStateException, so the
		// dialog is skipped while paused.
		if (!mPaused) {
			Bundle args = new Bundle();
			args.putString("info", event.getInfo());
			BookRemainderDialog dialog = new BookRemainderDialog();
			dialog.setArguments(args);
			dialog.show(getFragmentManager(), "remainder");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPaused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPaused = true;
	}

	/**
	 * The orders and bookings tabs, the bookings over a mission's panels, taking and giving back a
	 * booking, the reminder's answers and the start of a booked order.
	 */
	private Object onBookedEvent = new Object() {
		public void onEventMainThread(ClickEvent event) {
			switch (event.getClickButtonTitlePanel()) {
			case ORDER:
				showBookedList(mOrderFragment);
				break;
			case RESERVATION:
				showBookedList(mReservationFragment);
				break;
			case DRIVER_BOOKED_PRESSED:
				// Each press flips the list over the trip: the first shows the bookings, the next
				// hides both lists.
				mShowingBookes = !mShowingBookes;
				showBookedList(mShowingBookes ? mReservationFragment : null);
				break;
			default:
				break;
			}
		}

		/**
		 * Take (action true) or give back a booking.
		 */
		public void onEventMainThread(AssignedBookedRequestEvent event) {
			// A take is first checked with the server through CheckTakeBookedRequest; a give-back
			// goes straight to the confirm request with action false.
			if (event.isAction()) {
				CheckTakeBookedRequest request = new CheckTakeBookedRequest();
				request.setSecurity_token(Configuration.getInstance().getSecurityToken());
				request.setMissionId(event.getMissionId());
				AppEventBus.getEventBus().post(request);
			} else {
				sendBookedConfirm(event.getMissionId(), false);
			}
		}

		public void onEventMainThread(RememberBookedEvent event) {
			// Confirms the booking of the last reminder; a newer booked_fired replaces
			// mFiredBookedId, so only the latest reminder can be answered.
			sendBookedConfirm(mFiredBookedId, true);
		}

		/**
		 * The reminder's cue, every five seconds: the default notification sound, where there is one.
		 */
		public void onEventMainThread(PlayRemainderEvent event) {
			// getRingtone can return null when no sound is available, hence the check.
			Ringtone sound = RingtoneManager.getRingtone(MainActivity.this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (sound != null) {
				sound.play();
			}
		}

		public void onEventMainThread(FailureBookedEvent event) {
			sendBookedConfirm(mFiredBookedId, false);
		}

		/**
		 * The reminder ran out unanswered close to the start: the booking is given back.
		 */
		public void onEventMainThread(CancelBookedEvent event) {
			sendBookedConfirm(mFiredBookedId, false);
		}

		/**
		 * BookedOrderActivity made the booking the current mission.
		 */
		public void onEventMainThread(StartBookedEvent event) {
			TimeStartBookedRequest request = new TimeStartBookedRequest();
			request.setSecurity_token(Configuration.getInstance().getSecurityToken());
			// Needs the current mission that BookedOrderActivity set; the start is reported and
			// the pickup route drawn as for a taken offer.
			request.setMissionId(Configuration.getInstance().getCurrentMissionInfo().getId());
			AppEventBus.getEventBus().post(request);
			changeStateTo(ApplicationState.ASSIGNED);
			drawRoute(Configuration.getInstance().getCurrentMissionInfo().getLocationFrom());
		}
	};

	@Override
	public void refreshMapFramesProfile() {
		// Set before the state change, which picks the profile or history page from this flag.
		mShowingHistory = false;
		changeStateTo(ApplicationState.PROFILE_VIEW);
	}

	/**
	 * The history replaces the profile; HistoryFragment shows its spinner on the request.
	 */
	@Override
	public void refreshMapFramesHistory() {
		mShowingHistory = true;
		// Set first because changeStateTo picks the history page from this flag; the trip list is
		// requested afterwards.
		changeStateTo(ApplicationState.PROFILE_VIEW);

		TripsHistoryRequest request = new TripsHistoryRequest();
		request.setDriverId(StorageUtils.getDriverId());
		request.setSecurity_token(Configuration.getInstance().getSecurityToken());
		AppEventBus.getEventBus().post(request);
	}

	@Override
	public void refreshMapFramesPurse() {
		changeStateTo(ApplicationState.PURSE);
	}

	@Override
	public void setHistory() {
		// Same as the history button.
		refreshMapFramesHistory();
	}

	/**
	 * Back from the history returns to the profile, from an open news item to the news list,
	 * otherwise to the main panel.
	 */
	private Object onBackClickEvent = new Object() {
		public void onEventMainThread(ClickEvent event) {
			if (event.getClickButtonTitlePanel() != ClickButtonTitlePanel.BACK) {
				return;
			}
			// With the history open, back goes to the profile page, not the main panel.
			if (!mHistoryFragment.isHidden()) {
				refreshMapFramesProfile();
			} else if (mListNewsFragment.isHidden() || mListNewsFragment.shouldHide()) {
				changeStateTo(ApplicationState.INITIAL_STATE);
			}
		}
	};

	/**
	 * Each news item not read yet pops up; its OK marks it read.
	 */
	private Object onDriverFreshNewsResponse = new Object() {
		public void onEventMainThread(DriverFreshNewsResponse response) {
			// One dialog per unread item; an empty list shows nothing.
			for (NewsInfo news : response.getNewsInfoList()) {
				Bundle args = new Bundle();
				args.putString("title", news.getTitle());
				args.putString("text", news.getTextNews());
				args.putLong("id", news.getId());
				NewsDialog dialog = new NewsDialog();
				dialog.setArguments(args);
				// Tagged with the news id, so the dialogs do not share a tag.
				dialog.show(getFragmentManager(), "news" + news.getId());
			}
		}
	};
}

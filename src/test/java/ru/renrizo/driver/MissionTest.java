/*
 * Drives orders through MainActivity and the dialog screens it starts, while the `server` object
 * places orders, records the driver's requests and pushes events. Each test signs in as driver 1,
 * opens the main screen at PICKUP and waits for the push channel. Helpers then take an offer,
 * arrive and seat the client, and finish on the payment screen. Robolectric does not launch
 * started screens by itself. Instead, started finds a screen's intent, open builds that screen,
 * and deliver hands its result back to the screen that asked, in that order. Progress is checked
 * on both sides: the app's ApplicationState from Configuration, and the mission record on the
 * server.
 */
package ru.renrizo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.State;
import ru.renrizo.driver.activities.DetailsActivity;
import ru.renrizo.driver.activities.DialogConfirmationActivity;
import ru.renrizo.driver.activities.DialogLateActivity;
import ru.renrizo.driver.activities.DialogReroutingActivity;
import ru.renrizo.driver.activities.DialogSimpleActivity;
import ru.renrizo.driver.activities.DialogWaiteActivity;
import ru.renrizo.driver.activities.ExtraNames;
import ru.renrizo.driver.activities.FailureActivity;
import ru.renrizo.driver.activities.MainActivity;
import ru.renrizo.driver.activities.PaymentActivity;
import ru.renrizo.driver.activities.ServicesActivity;

/** The order's life: offered, taken, driven and paid, and the ways it ends early. */
public class MissionTest extends AppTest {

	/**
	 * Latitude then longitude; route compares map points with these values exactly.
	 */
	private static final double[] PICKUP = {55.026822, 82.950864};
	private static final double[] DESTINATION = {55.043125, 82.897760};

	/**
	 * Kept so closeMain can close the main screen after each test; a test that closes the screen
	 * itself sets it to null.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@After
	public void closeMain() {
		if (controller != null) {
			// Runs the screen's pause, stop and destroy callbacks so it does not stay active into
			// the next test.
			controller.pause().stop().destroy();
		}
	}

	/** Signs in as driver 1, opens the main screen at the pickup and waits for the push channel. */
	private void openMain() {
		controller = Robolectric.buildActivity(MainActivity.class, LoginTest.signIn(this, "1001", "1234")).setup();
		main = controller.get();
		// The position is set before the wait, so the driver stands at the pickup for routes and
		// computed arrival times.
		moveTo(PICKUP);
		waitFor("the push channel", () -> server.connected(1));
	}

	private void moveTo(double[] point) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(point[0]);
		location.setLongitude(point[1]);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// Idles so the location listeners run before the caller reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the map holds the order's route from one point to the other. */
	private boolean route(double[] from, double[] to) {
		// Reads the main screen's private mRoute field; null means no route is drawn.
		Polyline route = ReflectionHelpers.getField(main, "mRoute");
		if (route == null) {
			return false;
		}
		List<LatLng> points = route.getPoints();
		LatLng first = points.get(0), last = points.get(points.size() - 1);
		// Exact double comparison: the route's first and last points must be the given coordinates
		// unchanged. For example, while heading to the pickup from the pickup, both ends are
		// PICKUP.
		return first.latitude == from[0] && first.longitude == from[1] && last.latitude == to[0] && last.longitude == to[1];
	}

	private ApplicationState state() {
		return Configuration.getInstance().getState();
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idles so the work the click posted runs before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the activity starts a screen of the given class, skipping others it started. */
	private Intent started(Activity from, Class<?> screen) {
		// A one-element array lets the lambda hand out the intent it found.
		Intent[] found = new Intent[1];
		waitFor(screen.getSimpleName(), () -> {
			Intent next;
			// Each call removes the intent it returns, so screens of other classes started in the
			// meantime are dropped for good.
			while ((next = shadowOf(from).getNextStartedActivity()) != null) {
				if (next.getComponent().getClassName().equals(screen.getName())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Starts the screen another screen asked for. */
	private <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Hands a closed screen's result back to the screen that asked for it. */
	private void deliver(Activity from, Intent request, Activity dialog) {
		// Requires the dialog to have finished; its recorded result code and intent are passed to
		// the asking screen, and the looper is idled so the result is handled.
		assertTrue(dialog.isFinishing());
		shadowOf(from).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private long offer() throws Exception {
		return offer("{}");
	}

	/** A new order reaches the driver: its details and the 10-second countdown. */
	private long offer(String order) throws Exception {
		long id = server.placeOrder(order);
		// Waits for NEW_MISSION with this very order's id, so an earlier offer cannot satisfy the
		// wait.
		waitFor("the offer", () -> state() == ApplicationState.NEW_MISSION && Configuration.getInstance().getLastMissionInfo().getId() == id);
		assertEquals("Новый заказ", MainScreenTest.status(main));
		assertTrue(main.findViewById(R.id.time_10).isShown());
		assertEquals("Новосибирск, ул. Пролетарская, 2 подъезд №1", text(main, R.id.info_window_addressFrom));
		// The countdown starts at ten seconds; 00:09 allows for a second passing before the check.
		assertTrue(text(main, R.id.tvTimeLeft).matches("00:(10|09)"));
		return id;
	}

	/** Takes the offer with 10 minutes to arrive. */
	private long take() throws Exception {
		long id = offer();
		// time_10 promises arrival in 10 minutes, which the server stores as promisedMinutes.
		click(main, R.id.time_10);
		waitFor("assigned", () -> state() == ApplicationState.ASSIGNED);
		State.Mission mission = server.mission(id);
		assertEquals("assigned", mission.state);
		assertEquals(10, mission.promisedMinutes);
		assertEquals("Подача: 10 мин", MainScreenTest.status(main));
		// The trip panel shows the address first and the city on a new line.
		assertEquals("ул. Пролетарская, 2 подъезд №1 \nНовосибирск", text(main, R.id.addressFrom_trip));
		return id;
	}

	private void arriveAndSeat(long id) {
		click(main, R.id.arrived);
		// Arrival shows 5 minutes of free waiting, and the panel names the client.
		waitFor("arrived", () -> state() == ApplicationState.ARRIVED && "Бесплатное ожидание: 5 мин".equals(MainScreenTest.status(main)));
		assertEquals("arrived", server.mission(id).state);
		assertEquals("Анна Иванова", text(main, R.id.client_name));
		click(main, R.id.client_arrived);
		waitFor("in trip", () -> state() == ApplicationState.IN_TRIP && "in_trip".equals(server.mission(id).state));
	}

	/** Finishes the trip and opens the payment screen the main screen starts. */
	private PaymentActivity finish(long id, Intent[] request) {
		click(main, R.id.calculation);
		// The payment screen's intent goes back through request, so the test can later deliver the
		// payment result to the main screen.
		request[0] = started(main, PaymentActivity.class);
		assertEquals("finished", server.mission(id).state);
		return open(PaymentActivity.class, request[0]);
	}

	@Test
	public void anOrderIsTakenDrivenAndPaidInCash() throws Exception {
		openMain();
		long id = take();
		// Before seating, the route runs from the pickup to itself.
		waitFor("the route to the pickup", () -> route(PICKUP, PICKUP));
		arriveAndSeat(id);
		waitFor("the route to the destination", () -> route(PICKUP, DESTINATION));

		click(main, R.id.message);
		// The message button is disabled after one use, and the server records one SMS with the
		// car's description.
		assertFalse(main.findViewById(R.id.message).isEnabled());
		waitFor("the SMS to the client", () -> server.state.sms.size() == 1);
		assertEquals("+79130001122", server.state.sms.get(0).path("phone").asText());
		assertEquals("Вас ожидает белый Toyota Camry, номер А001АА154", server.state.sms.get(0).path("message").asText());

		moveTo(DESTINATION);
		// After moving to the destination, the trip shows distance 3 and price 100.
		assertEquals("3", text(main, R.id.trip_distance));
		assertEquals("100", text(main, R.id.value_price));

		click(main, R.id.stop);
		waitFor("the stop", () -> state() == ApplicationState.TRIP_PAUSE && server.mission(id).paused());
		assertEquals("Остановка", MainScreenTest.status(main));
		Thread.sleep(1100); // a stop of a second or more costs its first minute
		click(main, R.id.stop);
		waitFor("the trip again", () -> state() == ApplicationState.IN_TRIP && !server.mission(id).paused());
		assertEquals(1, server.mission(id).pausesCount);
		// One paused minute adds 5, so 100 becomes 105.
		assertEquals("105", text(main, R.id.value_price));

		Intent[] request = new Intent[1];
		PaymentActivity payment = finish(id, request);
		assertEquals("105", text(payment, R.id.payment_rubles));

		payment.findViewById(R.id.payment_detail).performClick();
		DetailsActivity details = open(DetailsActivity.class, started(payment, DetailsActivity.class));
		assertEquals("105", text(details, R.id.sum_detail_price));
		assertEquals(2, ((ListView) details.findViewById(R.id.detail_trip_listview)).getAdapter().getCount());

		payment.findViewById(R.id.payment_services).performClick();
		Intent servicesRequest = started(payment, ServicesActivity.class);
		ServicesActivity services = open(ServicesActivity.class, servicesRequest);
		ListView list = services.findViewById(R.id.services_listview);
		waitFor("the services", () -> list.getAdapter() != null);
		// Clicks the view of the adapter's row at index 1; the services screen then reports the
		// change through its changed extra.
		list.getAdapter().getView(1, null, list).performClick(); // Багаж, 50
		click(services, R.id.services_back);
		assertTrue(shadowOf(services).getResultIntent().getBooleanExtra("changed", false));
		deliver(payment, servicesRequest, services);
		// The added service costs 50, so 105 + 50 = 155.
		waitFor("the new price", () -> "155".equals(text(payment, R.id.payment_rubles)));

		payment.findViewById(R.id.payment_by_cash).performClick();
		Intent confirmRequest = started(payment, DialogConfirmationActivity.class);
		DialogConfirmationActivity confirm = open(DialogConfirmationActivity.class, confirmRequest);
		click(confirm, R.id.confirm_yes);
		// Results are delivered innermost first: the confirmation to the payment screen, then the
		// payment screen to the main screen.
		deliver(payment, confirmRequest, confirm);
		deliver(main, request[0], payment);

		waitFor("free again", () -> "completed".equals(server.mission(id).state) && "Свободен".equals(MainScreenTest.status(main)));
		assertEquals(ApplicationState.INITIAL_STATE, state());
		assertEquals(null, Configuration.getInstance().getCurrentMissionInfo());
		assertEquals(null, ReflectionHelpers.getField(main, "mRoute"));
		State.Driver driver = server.driver(1);
		assertTrue(server.state.free(driver));
		assertEquals(id, driver.history.get(0).path("id").asLong());
		assertEquals(155.0, driver.history.get(0).path("price").asDouble(), 0.001);
		// billingStatus 2 marks the cash payment.
		assertEquals(2, server.mission(id).paymentInfo.path("billingStatus").asInt());

		// Closed, the main screen leaves none of its panels on the bus.
		ActivityController<MainActivity> closed = controller;
		// Nulling the controller keeps closeMain from closing the screen a second time after
		// panelsLeftOnTheBus.
		controller = null;
		assertEquals("[]", panelsLeftOnTheBus(closed).toString());
	}

	@Test
	public void anOfferIsDeclinedRunsOutOrComesWithItsTime() throws Exception {
		openMain();
		long declined = offer();
		click(main, R.id.decline_mission);
		// Declining returns to INITIAL_STATE at once, before the server has recorded the decline.
		assertEquals(ApplicationState.INITIAL_STATE, state());
		assertEquals("Свободен", MainScreenTest.status(main));
		waitFor("the decline", () -> server.mission(declined).declinedBy.contains(1L));
		// The declined offer's countdown is over: it would have run out 4 seconds into the next.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

		// Six destinations: the window shows the five it has room for.
		StringBuilder addresses = new StringBuilder();
		// Builds six address objects separated by commas.
		for (int i = 1; i <= 6; i++) {
			addresses.append(i > 1 ? "," : "").append("{\"address\":\"ул. Ленина, ").append(i).append("\"}");
		}
		long expired = offer("{\"missionAddressesInfos\":[" + addresses + "]}");
		assertEquals("ул. Ленина, 5", text(main, R.id.info_window_address_5));
		// After 5 of the 10 seconds, the offer is still open with 4 or 5 seconds left. Six more
		// seconds (11 in all) let it run out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(ApplicationState.NEW_MISSION, state());
		assertTrue(text(main, R.id.tvTimeLeft).matches("00:0[45]"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(ApplicationState.INITIAL_STATE, state());
		waitFor("the time-out", () -> server.mission(expired).declinedBy.contains(1L));
		// The time-out counts as a decline by driver 1, while the order itself stays new.
		assertEquals("new", server.mission(expired).state);

		// An order for a fixed time comes with its arrival time computed (the driver is at the
		// pickup: 1 minute); the driver only accepts.
		waitFor("the position on the server", () -> server.driver(1).located);
		long fixed = server.placeOrder("{\"fixedMission\":true}");
		waitFor("the fixed-time offer", () -> state() == ApplicationState.NEW_MISSION && Configuration.getInstance().getLastMissionInfo().getId() == fixed);
		// A fixed-time order hides the time choice; llAgree accepts the computed 1 minute, which
		// the server then stores as promisedMinutes.
		assertFalse(main.findViewById(R.id.time_10).isShown());
		assertEquals("1 мин", text(main, R.id.tvCalcTime));
		click(main, R.id.llAgree);
		waitFor("assigned", () -> state() == ApplicationState.ASSIGNED);
		assertEquals(1, server.mission(fixed).promisedMinutes);
	}

	@Test
	public void lateThenCancelledWithReasons() throws Exception {
		openMain();
		long id = take();

		click(main, R.id.late);
		Intent lateRequest = started(main, DialogLateActivity.class);
		DialogLateActivity late = open(DialogLateActivity.class, lateRequest);
		click(late, R.id.late_time_5);
		click(late, R.id.confirm);
		deliver(main, lateRequest, late);
		// Late 5 minutes on top of the promised 10: the status shows both, the server stores 5,
		// and getTmpLateTime gives 10 + 5 = 15.
		waitFor("the late time", () -> "Подача: 10 мин, опоздание: 5 мин".equals(MainScreenTest.status(main)));
		assertEquals(5, server.mission(id).lateMinutes);
		assertEquals(15, Configuration.getInstance().getTmpLateTime());

		click(main, R.id.assigned_failure);
		Intent failureRequest = started(main, FailureActivity.class);
		FailureActivity failure = open(FailureActivity.class, failureRequest);
		((CheckBox) failure.findViewById(R.id.checkbox_2)).setChecked(true);
		((CheckBox) failure.findViewById(R.id.checkbox_4)).setChecked(true);
		((EditText) failure.findViewById(R.id.cancel_mission_comment)).setText("Колесо спустило");
		// Checkboxes 2 and 4 become the cancel reasons [2,4], sent with the typed comment; the
		// driver ends free on the server.
		click(failure, R.id.take);
		deliver(main, failureRequest, failure);
		waitFor("the cancel", () -> "canceled".equals(server.mission(id).state) && state() == ApplicationState.INITIAL_STATE);
		assertEquals("driver", server.mission(id).canceledBy);
		assertEquals("[2,4]", server.mission(id).cancelReason.toString());
		assertEquals("Колесо спустило", server.mission(id).cancelComment);
		assertEquals("Свободен", MainScreenTest.status(main));
		assertTrue(server.state.free(server.driver(1)));
	}

	@Test
	public void reroutedToASuggestedAddress() throws Exception {
		openMain();
		long id = take();
		arriveAndSeat(id);

		click(main, R.id.rerouting);
		Intent request = started(main, DialogReroutingActivity.class);
		DialogReroutingActivity rerouting = open(DialogReroutingActivity.class, request);
		AutoCompleteTextView address = rerouting.findViewById(R.id.rerouting_address);
		address.setText("Красный");
		// Typing starts an asynchronous lookup; the wait ends when the adapter holds the server's
		// two suggestions.
		waitFor("the suggestions", () -> address.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("Красный проспект, 25", "Красный проспект, 101"),
				Arrays.asList(address.getAdapter().getItem(0), address.getAdapter().getItem(1)));
		address.setText((String) address.getAdapter().getItem(1));
		click(rerouting, R.id.rerouting_enter);
		deliver(main, request, rerouting);

		// The server marks the mission rerouted and stores the chosen address and its coordinates
		// as the new destination.
		waitFor("the new destination", () -> server.mission(id).rerouting);
		assertEquals("Красный проспект, 101", server.mission(id).info.path("addressTo").asText());
		assertEquals(55.0583, server.mission(id).info.path("locationTo").path("latitude").asDouble(), 1e-6);
		assertEquals(ApplicationState.REROUTING, state());
		// The driver has not moved, so the new route starts at PICKUP and ends at the new
		// destination.
		waitFor("the route to the new destination", () -> route(PICKUP, new double[] {55.0583, 82.9129}));
		ListView addresses = main.findViewById(R.id.address_to_array);
		// The address list shows the new address with the city appended.
		assertEquals("Красный проспект, 101 Новосибирск", addresses.getAdapter().getItem(0));
	}

	@Test
	public void cardPaymentRefused() throws Exception {
		openMain();
		long id = take();
		arriveAndSeat(id);
		Intent[] request = new Intent[1];
		PaymentActivity payment = finish(id, request);

		payment.findViewById(R.id.payment_by_card).performClick();
		Intent confirmRequest = started(payment, DialogConfirmationActivity.class);
		assertEquals("Провести расчет картой?", confirmRequest.getStringExtra(ExtraNames.MESSAGE));
		DialogConfirmationActivity confirm = open(DialogConfirmationActivity.class, confirmRequest);
		click(confirm, R.id.confirm_yes);
		deliver(payment, confirmRequest, confirm);
		DialogWaiteActivity wait = open(DialogWaiteActivity.class, started(payment, DialogWaiteActivity.class));
		assertEquals(10000, server.state.cardRequests.get(0).path("sum").asInt());

		// Consent is given but the payment is refused. The payment screen shows the failure and
		// closes the wait dialog, yet stays open, with the mission still finished and the app in
		// PAYMENT.
		server.setCardConsent(id, true, false);
		Intent answer = started(payment, DialogSimpleActivity.class);
		assertEquals("Оплата не прошла", answer.getStringExtra(ExtraNames.MESSAGE));
		waitFor("the wait dialog closed", wait::isFinishing);
		destroy(wait);
		assertFalse(heldByBus(wait));
		assertFalse(payment.isFinishing());
		assertEquals("finished", server.mission(id).state);
		assertEquals(ApplicationState.PAYMENT, state());
	}

	@Test
	public void theClientCancelsAndTheServerResetsTheState() throws Exception {
		openMain();
		long id = take();
		arriveAndSeat(id);

		// A cancel by the client, pushed by the server, shows a simple dialog and frees the
		// driver.
		server.cancelByClient(id);
		Intent message = started(main, DialogSimpleActivity.class);
		assertEquals("Клиент отменил заказ", message.getStringExtra(ExtraNames.MESSAGE));
		assertEquals(ApplicationState.INITIAL_STATE, state());
		assertEquals("Свободен", MainScreenTest.status(main));

		// The dispatcher marks the next order arrived and tells the app to reload its state.
		long next = take();
		// The mission record is changed while holding the lock on server.state, so the change
		// cannot interleave with other code synchronized on that object.
		synchronized (server.state) {
			server.mission(next).state = "arrived";
		}
		// The refresh event makes the app reload its state from the server, where it finds the
		// next order already arrived.
		server.push(1, "{\"event\":\"driver_forced_state_refresh\"}");
		waitFor("the state from the server", () -> state() == ApplicationState.ARRIVED);
		assertEquals(next, Configuration.getInstance().getCurrentMissionInfo().getId());
		assertEquals("На месте", MainScreenTest.status(main));
	}
}

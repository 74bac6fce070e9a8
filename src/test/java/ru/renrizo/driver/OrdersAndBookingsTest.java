/*
 * Drives the driver app's free-order and booking screens under Robolectric against the server
 * object inherited from AppTest. Every screen is built through open, which records its controller
 * so that closeScreens can tear it down after the test. openMain signs in as login 1001, which is
 * driver 1 on the server, and waits for that driver's push connection. The reservation list is
 * found by walking the main window's views for the one that is shown. Rows are rendered straight
 * from its adapter. A tap is read back as the next intent recorded by the shadow activity, and the
 * test then opens that intent itself as a new screen.
 */
package ru.renrizo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.renrizo.driver.activities.BookedOrderActivity;
import ru.renrizo.driver.activities.DialogLateActivity;
import ru.renrizo.driver.activities.ExtraNames;
import ru.renrizo.driver.activities.FreeOrderActivity;
import ru.renrizo.driver.activities.MainActivity;
import ru.renrizo.driver.activities.ReLoginActivity;

/** Free orders near the driver and bookings: lists, taking, giving back, reminder, late notice, start. */
public class OrdersAndBookingsTest extends AppTest {

	/**
	 * One hour in milliseconds, used to place bookings at times relative to now.
	 */
	private static final long HOUR = 3600_000L;

	/**
	 * Controllers in creation order. A test that destroys one itself removes it first, so
	 * closeScreens does not destroy it a second time.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<>();

	/** Pauses and closes the screens built here, so their bus handlers leave the next tests alone. */
	@After
	public void closeScreens() {
		for (ActivityController<?> screen : screens) {
			screen.pause().stop().destroy();
		}
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume, so the returned activity is
		// already on screen.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	/** Signs in as driver 1 and waits for the push channel. */
	private MainActivity openMain() {
		MainActivity main = open(MainActivity.class, LoginTest.signIn(this, "1001", "1234"));
		waitFor("the push channel", () -> server.connected(1));
		return main;
	}


	/** The list of the orders screen that is shown, once it holds the given number of rows. */
	private ListView shownList(MainActivity main, int rows) {
		// A one-element array lets the lambda hand the list out. The tree is searched again on
		// every check because the shown list can change while waiting.
		ListView[] found = new ListView[1];
		waitFor(rows + " rows", () -> {
			found[0] = shownList(main.getWindow().getDecorView());
			// The count must equal rows exactly, so a list that is still filling or still holds
			// removed rows keeps the wait going.
			return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getCount() == rows;
		});
		return found[0];
	}

	/**
	 * Depth-first search that returns the first shown reservation_listview, or null if none is
	 * shown; the bookings test relies on that null to prove the list was closed.
	 */
	private static ListView shownList(View view) {
		if (view.getId() == R.id.reservation_listview && view.isShown()) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = shownList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	private static View row(ListView list, int position) {
		// With a null convertView the adapter builds a fresh row, so the text read reflects the
		// adapter's current data rather than a recycled view.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps a row and returns the screen it starts. */
	private static Intent tapRow(MainActivity main, ListView list, int position) {
		// The id passed is the position itself. getNextStartedActivity also removes the intent
		// from the shadow's queue.
		list.performItemClick(row(list, position), position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	/** The messages of the simple dialogs the activity has started since the last call. */
	private static List<String> dialogs(Activity activity) {
		List<String> messages = new ArrayList<>();
		Intent intent;
		// Drains the queue of started intents. Calling it before an action discards older dialogs,
		// so the next call sees only what that action started.
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			messages.add(intent.getStringExtra(ExtraNames.MESSAGE));
		}
		return messages;
	}

	/** Picks an arrival time on the order's screen and hands its result back to the list. */
	private void takeWithMinutes(MainActivity main, Intent orderScreen, int timeButton) {
		// The list's intent is opened here by hand. The time button must finish the screen, and
		// its result is then delivered to main's onActivityResult through the shadow.
		FreeOrderActivity order = open(FreeOrderActivity.class, orderScreen);
		order.findViewById(timeButton).performClick();
		assertTrue(order.isFinishing());
		shadowOf(main).receiveResult(orderScreen, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
	}

	@Test
	public void freeOrdersNearTheDriverAreListedWithDistancesAndTaken() throws Exception {
		// The order placed with an empty object keeps the server's default fields; the second one
		// overrides its pickup address and location.
		long near = server.placeOrder("{}");
		long far = server.placeOrder("{\"addressFrom\":\"ул. Титова, 5\",\"locationFrom\":{\"latitude\":54.982235,\"longitude\":82.887130}}");
		MainActivity main = openMain();

		// The device reports its position, which goes to the stand-in with the next location update.
		Location position = new Location(LocationManager.GPS_PROVIDER);
		position.setLatitude(55.0296);
		position.setLongitude(82.9147);
		position.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		waitFor("the position on the stand-in", () -> server.driver(1).located);

		main.findViewById(R.id.reservation).performClick();
		ListView list = shownList(main, 2);
		// Each whence text is the address followed by a distance in km with two decimals. The
		// pattern pins the near order to 2.xx km and allows any single-digit distance for the far
		// one.
		assertTrue(text(row(list, 0), R.id.whence), text(row(list, 0), R.id.whence).matches("ул\\. Пролетарская, 2 \\(2\\.\\d\\dкм\\)"));
		assertTrue(text(row(list, 1), R.id.whence), text(row(list, 1), R.id.whence).matches("ул\\. Титова, 5 \\(\\d\\.\\d\\dкм\\)"));

		// Another driver takes the near one: it leaves the list, and the row left opens the far one.
		post("/driver/mission/assign", "{\"missionId\":" + near + ",\"driverId\":2,\"time\":10}");
		// Driver 2 takes the near order on the server, and the list only shrinks once the app
		// hears of it, so the count is awaited.
		waitFor("the taken order off the list", () -> list.getAdapter().getCount() == 1);

		Intent orderScreen = tapRow(main, list, 0);
		assertEquals(FreeOrderActivity.class.getName(), orderScreen.getComponent().getClassName());
		// The view extra is 2 for a free order here; the bookings test expects 1 for a booking.
		assertEquals(2, orderScreen.getIntExtra("view", 0));
		FreeOrderActivity order = open(FreeOrderActivity.class, orderScreen);
		assertEquals("Анна Иванова", text(order.getWindow().getDecorView(), R.id.booked_name));
		assertEquals("ул. Титова, 5 подъезд №1", text(order.getWindow().getDecorView(), R.id.booked_whence));
		ImageView photo = order.findViewById(R.id.booked_client_image);
		// Polled, because the drawable may be set only after the screen is shown.
		waitFor("the client's photo", () -> photo.getDrawable() != null);

		takeWithMinutes(main, orderScreen, R.id.time_15);
		waitFor("the order assigned on the stand-in", () -> server.mission(far).state.equals("assigned") && server.mission(far).driverId == 1);
		// The time_15 choice is stored on the server as the promised minutes of the assignment.
		assertEquals(15, server.mission(far).promisedMinutes);
	}

	@Test
	public void aBookingWithinTheHourKeepsTheDriverFromAFreeOrder() throws Exception {
		// A booking half an hour ahead, taken by driver 1 on the server before the app opens.
		long booking = server.placeBooking("{}", System.currentTimeMillis() + HOUR / 2, 0);
		post("/driver/checkTakeBooked", "{\"missionId\":" + booking + ",\"driverId\":1}");
		long free = server.placeOrder("{}");
		MainActivity main = openMain();

		main.findViewById(R.id.reservation).performClick();
		ListView list = shownList(main, 1);
		// Clears older dialogs so that the check below sees only those started by taking the
		// order.
		dialogs(main);
		takeWithMinutes(main, tapRow(main, list, 0), R.id.time_10);
		assertTrue(dialogs(main).contains("У Вас бронь!"));
		// The refused order stays untouched on the server, still in state new.
		assertEquals("new", server.mission(free).state);
	}

	@Test
	public void bookingsAreListedTakenAndGivenBack() throws Exception {
		// Only this booking gets 100 as its last argument. It is the one given back later, after
		// which driver 1's balance is asserted at 1400.
		long first = server.placeBooking("{}", System.currentTimeMillis() + 3 * HOUR, 100);
		server.placeBooking("{\"addressFrom\":\"ул. Титова, 5\"}", System.currentTimeMillis() + 4 * HOUR, 0);
		MainActivity main = openMain();
		Button toMe = main.findViewById(R.id.booked_assigned);
		Button open = main.findViewById(R.id.booked_all);
		// booked_assigned counts bookings taken by this driver and booked_all counts open ones.
		// The later checks move the pair from 0/2 to 1/1 and back.
		waitFor("the counts", () -> "0".equals(toMe.getText().toString()) && "2".equals(open.getText().toString()));

		main.findViewById(R.id.reservation).performClick();
		// Both clicks are needed before the two bookings appear; the first opens the reservation
		// panel, the second picks bookings.
		main.findViewById(R.id.button_reservation).performClick();
		ListView list = shownList(main, 2);
		assertEquals("ул. Пролетарская, 2", text(row(list, 0), R.id.whence));
		assertEquals("ул. Титова, 5", text(row(list, 1), R.id.whence));

		Intent bookingScreen = tapRow(main, list, 0);
		assertEquals(1, bookingScreen.getIntExtra("view", 0));
		FreeOrderActivity booking = open(FreeOrderActivity.class, bookingScreen);
		booking.findViewById(R.id.take_free_order).performClick();
		// Taking a booking sets its state to booked, not assigned, with driver 1 as its driver.
		waitFor("the booking taken on the stand-in", () -> server.mission(first).state.equals("booked") && server.mission(first).driverId == 1);
		waitFor("the counts", () -> "1".equals(toMe.getText().toString()) && "1".equals(open.getText().toString()));
		// Only a taken booking's row contains booked_container. The row is rendered again on each
		// check until the adapter reflects the change.
		waitFor("the taken booking marked", () -> row(list, 0).findViewById(R.id.booked_container) != null);

		// A taken booking opens its own screen; giving it back costs the fine the order names.
		dialogs(main);
		Intent takenScreen = tapRow(main, list, 0);
		assertEquals(BookedOrderActivity.class.getName(), takenScreen.getComponent().getClassName());
		open(BookedOrderActivity.class, takenScreen).findViewById(R.id.booked_failure).performClick();
		waitFor("the booking open again", () -> server.mission(first).state.equals("new"));
		waitFor("the counts", () -> "0".equals(toMe.getText().toString()) && "2".equals(open.getText().toString()));
		assertEquals(1400, server.driver(1).balance, 0.001);
		// One drain yields both dialogs, the notice that the booking was removed and the fine
		// message, in whatever order they were started.
		List<String> messages = dialogs(main);
		assertTrue(messages.toString(), messages.contains("Бронь снята"));
		assertTrue(messages.toString(), messages.contains("За отказ от брони начислен штраф"));
	}

	@Test
	public void aScrolledBookingListKeepsEachKindOfRow() throws Exception {
		// One booking taken by driver 1 and six open ones make seven rows. Only position 0 should
		// carry booked_container.
		long taken = server.placeBooking("{}", System.currentTimeMillis() + 3 * HOUR, 0);
		post("/driver/checkTakeBooked", "{\"missionId\":" + taken + ",\"driverId\":1}");
		for (int i = 0; i < 6; i++) {
			server.placeBooking("{}", System.currentTimeMillis() + 4 * HOUR, 0);
		}
		MainActivity main = openMain();
		main.findViewById(R.id.reservation).performClick();
		main.findViewById(R.id.button_reservation).performClick();
		ListView list = shownList(main, 7);
		// Scrolled down, the list draws the rows coming in in the views of the rows going out.
		list.scrollListBy(200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (int i = 0; i < list.getChildCount(); i++) {
			int position = list.getFirstVisiblePosition() + i;
			// Each visible child is checked against its adapter position. A recycled view that
			// keeps or lacks booked_container in the wrong row fails here.
			assertEquals("row " + position, position == 0, list.getChildAt(i).findViewById(R.id.booked_container) != null);
		}
	}

	@Test
	public void reminderLateNoticeAndTheStartOfABooking() throws Exception {
		// Two bookings two and three hours ahead, both taken by driver 1. The first is given back
		// from its reminder; the second is confirmed, reported late and then started.
		long failed = server.placeBooking("{}", System.currentTimeMillis() + 2 * HOUR, 0);
		long booking = server.placeBooking("{}", System.currentTimeMillis() + 3 * HOUR, 0);
		post("/driver/checkTakeBooked", "{\"missionId\":" + failed + ",\"driverId\":1}");
		post("/driver/checkTakeBooked", "{\"missionId\":" + booking + ",\"driverId\":1}");
		MainActivity main = openMain();

		// The reminder: one booking is given back, the other one remembered.
		assertTrue(server.fireBooking(failed));
		DialogFragment reminder = reminder(main);
		assertTrue(text(reminder.getView(), R.id.info), text(reminder.getView(), R.id.info)
				.matches("Вы помните о брони на \\d\\d:\\d\\d ул\\. Пролетарская, 2 - ул\\. Красноярская, 132"));
		// Its cue every five seconds: the default notification sound.
		MediaPlayer[] sound = new MediaPlayer[1];
		// The listener captures whichever MediaPlayer the app creates. The media info registers a
		// one-second clip with no preparation delay for the default notification URI, so preparing
		// it succeeds.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = player);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo(1000, 0));
		((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		// Each check advances the looper by a second, so a sound repeated every five seconds comes
		// around within a few checks.
		waitFor("the reminder's sound", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return sound[0] != null && sound[0].isPlaying();
		});
		reminder.getView().findViewById(R.id.failure_booked).performClick();
		waitFor("the forgotten booking open again", () -> server.mission(failed).state.equals("new"));

		assertTrue(server.fireBooking(booking));
		reminder(main).getView().findViewById(R.id.remember_booked).performClick();
		waitFor("the booking confirmed", () -> server.mission(booking).confirmed);

		// Late by 15 minutes: the stand-in records it and the SMS to the client.
		main.findViewById(R.id.reservation).performClick();
		main.findViewById(R.id.button_reservation).performClick();
		ListView list = shownList(main, 2);
		dialogs(main);
		BookedOrderActivity screen = open(BookedOrderActivity.class, tapRow(main, list, 1));
		// The controller just added by open belongs to the booked screen. It is kept so the screen
		// can be paused and resumed around the late dialog and closed later.
		ActivityController<?> booked = screens.get(screens.size() - 1);
		// The countdown is in minutes and seconds. A booking three hours ahead shows 179 or 178
		// minutes, depending on how much time has passed.
		waitFor("the countdown to the start", () -> text(screen.getWindow().getDecorView(), R.id.booked_value_trip_arrived).matches("17[89]:\\d\\d"));
		screen.findViewById(R.id.booked_late).performClick();
		Intent lateScreen = shadowOf(screen).getNextStartedActivity();
		// Pausing first keeps the screen's state in step with the late dialog opening over it.
		booked.pause(); // the late dialog shows over the screen
		DialogLateActivity late = open(DialogLateActivity.class, lateScreen);
		late.findViewById(R.id.late_time_15).performClick();
		late.findViewById(R.id.confirm).performClick();
		// The dialog's result is handed back to the booked screen by hand, and the screen is then
		// resumed in front.
		shadowOf(screen).receiveResult(lateScreen, shadowOf(late).getResultCode(), shadowOf(late).getResultIntent());
		booked.resume();
		waitFor("the SMS to the client", () -> {
			// The sms list is read only while holding server.state.
			synchronized (server.state) {
				for (JsonNode sms : server.state.sms) {
					if (sms.path("phone").asText().equals("+79130001122")
							&& sms.path("message").asText().startsWith("Такси опаздывает на 15 минут. Приблизительное время прибытия ")) {
						return true;
					}
				}
				return false;
			}
		});
		waitFor("the lateness on the stand-in", () -> server.mission(booking).lateMinutes == 15);
		// Back in front, the screen shows the next reminder itself.
		assertTrue(server.fireBooking(booking));
		waitFor("the screen's reminder", () -> screen.getFragmentManager().findFragmentByTag("") != null);

		// On the spot: the booking becomes the current order.
		screen.findViewById(R.id.booked_arrived).performClick();
		waitFor("the booked order assigned", () -> server.mission(booking).state.equals("assigned"));
		// Arrival makes the app's state ASSIGNED with this booking as the current mission, and the
		// main screen shows its arrived button.
		assertEquals(ApplicationState.ASSIGNED, Configuration.getInstance().getState());
		assertEquals(booking, Configuration.getInstance().getCurrentMissionInfo().getId());
		assertTrue(main.findViewById(R.id.arrived).isShown());
		// Closed, the screen lets go of the bus and of its countdown.
		TextView countdown = screen.findViewById(R.id.booked_value_trip_arrived);
		// Removed from screens so that closeScreens does not destroy it again.
		screens.remove(booked);
		booked.pause().stop().destroy();
		assertFalse(heldByBus(screen));
		// The text is cleared, then 1.5 seconds of real time pass and the looper runs. Empty text
		// afterwards shows that no countdown tick wrote to the view after destroy.
		countdown.setText("");
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", countdown.getText().toString());

		// The bookings open over the order's panels and close again.
		Button bookings = main.findViewById(R.id.assigned_book);
		bookings.performClick();
		// Waits until the list holds one row; while it is open, the button's label reads Назад.
		shownList(main, 1);
		assertEquals("Назад", bookings.getText().toString());
		bookings.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Брони", bookings.getText().toString());
		// Once closed, no reservation list is shown anywhere in the main window.
		assertEquals(null, shownList(main.getWindow().getDecorView()));
	}

	@Test
	public void aBookingStartedWithNoConnectionAsksToSignInAgain() throws Exception {
		long booking = server.placeBooking("{}", System.currentTimeMillis() + 3 * HOUR, 0);
		post("/driver/checkTakeBooked", "{\"missionId\":" + booking + ",\"driverId\":1}");
		MainActivity main = openMain();
		main.findViewById(R.id.reservation).performClick();
		main.findViewById(R.id.button_reservation).performClick();
		ListView list = shownList(main, 1);
		dialogs(main);
		BookedOrderActivity screen = open(BookedOrderActivity.class, tapRow(main, list, 0));
		// The server stops only after the screen is open, so the arrival request alone meets the
		// lost connection.
		server.stop();
		screen.findViewById(R.id.booked_arrived).performClick();
		// peekNextStartedActivity leaves the intent queued, so the next line can still take it.
		waitFor("the re-login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(ReLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Polls for the dialog tagged remainder until it is visible and has a view, so the caller can
	 * read its text and click its buttons.
	 */
	private DialogFragment reminder(MainActivity main) {
		DialogFragment[] found = new DialogFragment[1];
		waitFor("the reminder", () -> {
			found[0] = (DialogFragment) main.getFragmentManager().findFragmentByTag("remainder");
			return found[0] != null && found[0].getView() != null && found[0].isVisible();
		});
		return found[0];
	}
}

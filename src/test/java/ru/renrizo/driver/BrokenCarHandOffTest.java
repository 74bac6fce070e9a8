/*
 * Tests the broken-car hand-off end to end against the BackendServer that AppTest starts. An order
 * held by one driver is declined with a reason, offered to other drivers, and taken by one of
 * them. The first test runs the app as the driver giving the order away and plays the taker
 * through HTTP posts and a raw push socket. The second test runs the app as the driver who is
 * offered orders. orderOf sets up orders, and pushedTo reads the server's log of pushed messages
 * to check who was told what.
 */
package ru.renrizo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.renrizo.driver.activities.DialogCrashedResponded;
import ru.renrizo.driver.activities.DialogSimpleActivity;
import ru.renrizo.driver.activities.ExtraNames;
import ru.renrizo.driver.activities.MainActivity;
import ru.renrizo.driver.activities.SupportActivity;
import ru.renrizo.driver.activities.SupportBrokenCarActivity;

/**
 * A broken car: the order goes from one driver to another through the stand-in. The app is one of
 * the two drivers; the other one speaks to the stand-in over its HTTP paths and push channel.
 */
public class BrokenCarHandOffTest extends AppTest {

	/**
	 * One shared Jackson mapper, used to read the JSON notice carried in the dialog intent's DJSON
	 * extra.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();


	/** An order the given driver is on (placed before any app listens, so nobody is offered it). */
	private long orderOf(long driverId) throws Exception {
		long id = server.placeOrder("{}");
		// Assigning fixes the driver directly, with a time of 7. The assert checks the server
		// record before any test step relies on it.
		post("/driver/mission/assign", "{\"missionId\":" + id + ",\"driverId\":" + driverId + ",\"time\":7}");
		assertEquals(driverId, server.mission(id).driverId);
		return id;
	}

	private boolean pushedTo(long driverId, String event, long missionId) {
		// Holds server.state's monitor while iterating pushed, so the scan does not overlap other
		// code that locks the same object. path() never returns null, so a record missing a field
		// is skipped rather than throwing.
		synchronized (server.state) {
			for (JsonNode p : server.state.pushed) {
				if (p.path("driverId").asLong() == driverId && p.path("message").path("event").asText().equals(event)
						&& p.path("message").path("missionId").asLong() == missionId) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void theDriverHandsTheOrderOverAndSeesWhoTookIt() throws Exception {
		// The app opens below as login 1001 and holds this order. The test treats logins 1001 and
		// 1002 as server drivers 1 and 2, as the connected and driverId checks show.
		long order = orderOf(1);
		// Driver 1002 is signed in elsewhere and listens on the push channel.
		String token = post("/driver/login", "{\"login\":\"1002\",\"password\":\"1234\"}").path("security_token").asText();
		// A CopyOnWriteArrayList is used because the listener thread adds lines while waitFor
		// streams over them from the test thread.
		List<String> heard = new CopyOnWriteArrayList<>();
		Socket other = new Socket("127.0.0.1", server.pushPort());
		Writer toServer = new OutputStreamWriter(other.getOutputStream(), StandardCharsets.UTF_8);
		// One newline-terminated JSON handshake carries the token from /driver/login, so the
		// server ties this socket to driver 1002.
		toServer.write("{\"handshake\":{\"typeOfClient\":\"0\",\"security_token\":\"" + token + "\"}}\n");
		toServer.flush();
		Thread listener = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(other.getInputStream(), StandardCharsets.UTF_8));
				// Reads line by line until the stream ends. other.close() at the end of the test
				// stops the loop through null or an exception.
				for (String line; (line = in.readLine()) != null; ) {
					heard.add(line);
				}
			} catch (Exception e) {
				// closed
			}
		});
		// A daemon thread, so a listener blocked on read cannot keep the JVM running if the test
		// fails before the socket is closed.
		listener.setDaemon(true);
		listener.start();

		MainActivity main = MainScreenTest.openMain(this, "1001");
		assertEquals(order, Configuration.getInstance().getCurrentMissionInfo().getId());
		// Waiting for both connections first means the offer pushed during the hand-off has a
		// connected driver 2 to reach.
		waitFor("both drivers on the push channel", () -> server.connected(1) && server.connected(2));

		SupportActivity support = SettingsAndSupportTest.openSupport(this, main);
		support.findViewById(R.id.call_support_4).performClick();
		SupportBrokenCarActivity brokenCar = SettingsAndSupportTest.next(support, SupportBrokenCarActivity.class);
		brokenCar.findViewById(R.id.give_away_client).performClick();
		// The shadow overlay is visible while the hand-off request runs and is hidden once the
		// confirmation dialog is started.
		assertEquals(View.VISIBLE, brokenCar.findViewById(R.id.shadow).getVisibility());
		Intent sent = SettingsAndSupportTest.nextIntent(this, brokenCar, DialogSimpleActivity.class);
		assertEquals("Ваш заказ отправлен ближайшим водителям", sent.getStringExtra(ExtraNames.MESSAGE));
		assertEquals(View.GONE, brokenCar.findViewById(R.id.shadow).getVisibility());
		assertEquals("handed_off", server.mission(order).state);
		assertEquals(1, server.mission(order).typeReason);
		// The server records the order as handed_off with typeReason 1, and driver 1 stays marked
		// busy.
		assertTrue(server.driver(1).busy);
		waitFor("the offer to driver 1002", () -> heard.stream().anyMatch(l -> l.contains("\"new_mission_declined\"")));

		// Returning RESULT_OK from the confirmation dialog closes the broken-car screen, and the
		// app's busy flag stays set.
		shadowOf(brokenCar).receiveResult(sent, Activity.RESULT_OK, null);
		assertTrue(brokenCar.isFinishing());
		assertTrue(Configuration.getInstance().isBusy());

		// Driver 1002 takes it, arriving in 6 minutes.
		post("/driver/takeMissionDeclined", "{\"security_token\":\"" + token + "\",\"missionId\":" + order + ",\"time\":6}");
		// Once 1002 takes the order over HTTP, the server reassigns it to driver 2. The app then
		// starts DialogCrashedResponded, whose DJSON extra names the new driver.
		assertEquals(2, server.mission(order).driverId);
		Intent taken = SettingsAndSupportTest.nextIntent(this, main, DialogCrashedResponded.class);
		JsonNode notice = JSON.readTree(taken.getStringExtra(ExtraNames.DJSON));
		assertEquals(2, notice.path("driverId").asLong());
		assertTrue(support.isFinishing());
		// The support screen finishes too, the current mission is cleared, and the status reads
		// "Занят".
		assertEquals(null, Configuration.getInstance().getCurrentMissionInfo());
		assertEquals("Занят", MainScreenTest.status(main));

		// Built from the captured intent, as the system would start it. The taker's details appear
		// asynchronously, hence the wait.
		DialogCrashedResponded dialog = Robolectric.buildActivity(DialogCrashedResponded.class, taken).setup().get();
		waitFor("who took the order", () -> SettingsAndSupportTest.text(dialog, R.id.name).equals("Сергей Смирнов"));
		assertEquals("+79130000002", SettingsAndSupportTest.text(dialog, R.id.phone_number));
		assertEquals("Kia Rio | серый | В202ВВ154", SettingsAndSupportTest.text(dialog, R.id.car));
		// Only the prefix is checked, because the countdown text changes with the clock.
		assertTrue(SettingsAndSupportTest.text(dialog, R.id.time).startsWith("Будет через: "));
		SettingsAndSupportTest.withText(dialog.getWindow().getDecorView(), "ОК").performClick();
		assertTrue(dialog.isFinishing());
		// Closed, it counts down no more.
		destroy(dialog);
		// After destroy, the time view is blanked and the looper is advanced by one second. If the
		// text stays empty, no tick rewrote it, so the countdown stopped with the screen.
		TextView time = dialog.findViewById(R.id.time);
		time.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("", time.getText().toString());
		other.close();
	}

	@Test
	public void anOrderHandedOverIsOfferedAndTaken() throws Exception {
		// Two orders are placed, on drivers 3 and 1, before the app opens as 1002. This driver
		// declines the first order and takes the second.
		long declined = orderOf(3);
		long taken = orderOf(1);
		MainActivity main = MainScreenTest.openMain(this, "1002");
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(55.0300);
		here.setLongitude(82.9400);
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		// Both the push connection and a simulated GPS fix must be in place before any hand-off is
		// posted.
		waitFor("the push channel and the position", () -> server.connected(2) && Configuration.getInstance().getCurLocation() != null);
		View offer = main.findViewById(R.id.crashed_title);
		assertEquals(View.GONE, offer.getVisibility());

		// Driver 3's car breaks down: the order is offered; this driver turns it down.
		post("/driver/missionDeclined", "{\"driverId\":3,\"missionId\":" + declined + ",\"typeReason\":1}");
		waitFor("the offer", () -> offer.getVisibility() == View.VISIBLE);
		assertEquals(ApplicationState.NEW_CRASHED_MISSION, Configuration.getInstance().getState());
		assertEquals("Анна Иванова", SettingsAndSupportTest.text(main, R.id.trip_client_name));
		// The shown price must equal String.valueOf of expectedPrice read as a double. For
		// example, 500 must render as "500.0".
		assertEquals(String.valueOf(server.mission(declined).info.path("expectedPrice").asDouble()), SettingsAndSupportTest.text(main, R.id.value_price));
		// Declining only hides the offer and resets the app state. On the server the order stays
		// handed_off.
		main.findViewById(R.id.decline_crashed).performClick();
		assertEquals(View.GONE, offer.getVisibility());
		assertEquals(ApplicationState.INITIAL_STATE, Configuration.getInstance().getState());
		assertEquals("handed_off", server.mission(declined).state);

		// Driver 1's car breaks down: this driver takes the order.
		post("/driver/missionDeclined", "{\"driverId\":1,\"missionId\":" + taken + ",\"typeReason\":2}");
		waitFor("the offer", () -> offer.getVisibility() == View.VISIBLE);
		// Accepting completes asynchronously, so each effect is awaited in turn: reassignment to
		// driver 2, the assigned state, the push to driver 1, then ASSIGNED in the app with this
		// mission current.
		main.findViewById(R.id.accept_crashed).performClick();
		waitFor("the order taken", () -> server.mission(taken).driverId == 2);
		assertEquals("assigned", server.mission(taken).state);
		waitFor("driver 1 told", () -> pushedTo(1, "mission_declined_responded_notified", taken));
		waitFor("the order's panels", () -> Configuration.getInstance().getState() == ApplicationState.ASSIGNED);
		assertEquals(taken, Configuration.getInstance().getCurrentMissionInfo().getId());
		assertEquals(View.GONE, offer.getVisibility());
	}
}

/*
 * Runs a salaried driver's shift on MainActivity against the server object from AppTest. The work
 * timer follows the real clock, so time is advanced by sleeping and by idling the main looper
 * together. The WorkTimer and TimerLeftStartWork singletons and the busy flag outlive a test. The
 * WorkTimer is stopped before each test, and after each test all three are reset once every screen
 * opened here has been destroyed. Server data is read only while holding server.state; period also
 * returns a deep copy, so a check reads a snapshot that later server updates cannot change.
 */
package ru.renrizo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.renrizo.driver.activities.DialogSimpleActivity;
import ru.renrizo.driver.activities.ExtraNames;
import ru.renrizo.driver.activities.MainActivity;
import ru.renrizo.driver.salary_driver.FragmentFreeRest;
import ru.renrizo.driver.salary_driver.FragmentPayRest;
import ru.renrizo.driver.salary_driver.TimerLeftStartWork;
import ru.renrizo.driver.salary_driver.TimerState;
import ru.renrizo.driver.salary_driver.WorkTimer;

/** A salaried driver's shift: the start button, the countdown, the rest timers, time tracking and saved timers. */
public class SalaryShiftTest extends AppTest {

	/**
	 * Six hours in milliseconds. Added to startWork below together with three seconds, it makes
	 * the countdown show a shift due in about three seconds.
	 */
	private static final long SHIFT = 6 * 3600_000L;
	/**
	 * MainActivity controllers in opening order. The last test removes the first one and destroys
	 * it itself.
	 */
	private final List<ActivityController<MainActivity>> screens = new ArrayList<>();

	@Before
	public void stopTimers() {
		WorkTimer.getInstance().setState(TimerState.STOP);
	}

	@After
	public void closeScreens() {
		for (ActivityController<MainActivity> screen : screens) {
			screen.pause().stop().destroy();
		}
		WorkTimer.getInstance().setState(TimerState.STOP);
		TimerLeftStartWork.getInstance().stop();
		Configuration.getInstance().setBusy(false);
	}

	private MainActivity open(Intent intent) {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	private JsonNode period(long driverId) {
		synchronized (server.state) {
			// Copied under the lock, so the caller can read the node after the lock is released.
			return server.driver(driverId).period.deepCopy();
		}
	}

	/** Lets the work timer tick once with a second of real time behind it (its counters follow the real clock). */
	private void tick() throws InterruptedException {
		// The sleep moves the real clock past one second; idling the looper for two seconds then
		// runs the timer's pending tick.
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static String dialogMessage(Intent dialog) {
		// Fails unless the intent starts DialogSimpleActivity; only then is its message extra
		// read.
		assertEquals(DialogSimpleActivity.class.getName(), dialog.getComponent().getClassName());
		return dialog.getStringExtra(ExtraNames.MESSAGE);
	}

	@Test
	public void theStartButtonStartsTheShiftAndTheCountersGoWithThePosition() throws Exception {
		MainActivity main = open(LoginTest.signIn(this, "2001", "1234"));
		Button start = main.findViewById(R.id.start_work);
		// Awaited rather than checked at once, because the button's visibility changes after the
		// screen opens.
		waitFor("the start button", () -> start.getVisibility() == View.VISIBLE);
		assertEquals("Начать смену", start.getText().toString());

		LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(55.0302);
		here.setLongitude(82.9204);
		// Before the shift the position goes without counters.
		shadowOf(locations).simulateLocation(here);

		start.performClick();
		// Login 2001 is driver 3 on the server. The shift counts as started once its period has a
		// nonzero timeWorkInFactOfStarting and the button is gone.
		waitFor("the shift on the stand-in", () -> period(3).path("timeWorkInFactOfStarting").asLong() != 0
				&& start.getVisibility() == View.GONE);
		assertEquals(TimerState.WORKING, WorkTimer.getInstance().getState());

		// Two ticks put timeWork at one second or more before the next position is reported.
		tick();
		tick();
		shadowOf(locations).simulateLocation(here);
		waitFor("the counters with the position", () -> {
			synchronized (server.state) {
				return !server.state.timeTracking.isEmpty();
			}
		});
		synchronized (server.state) {
			// Exactly one record: the position reported before the shift added none.
			assertEquals(1, server.state.timeTracking.size());
			JsonNode sent = server.state.timeTracking.get(0);
			assertEquals(3, sent.path("driverId").asLong());
			assertTrue(sent.path("timeWork").asInt() >= 1);
			assertEquals(55.0302, sent.path("location").path("latitude").asDouble(), 1e-9);
		}
	}

	@Test
	public void aDebtRefusesTheStartAndALaterShiftCountsDown() throws Exception {
		MainActivity debtor = open(LoginTest.signIn(this, "2002", "1234"));
		Button start = debtor.findViewById(R.id.start_work);
		waitFor("the start button and the balance", () -> start.getVisibility() == View.VISIBLE
				&& text(debtor, R.id.purse).startsWith("-250"));
		start.performClick();
		assertEquals("Прежде, чем начать смену пожалуйста погасите задолженность в сумме 250.00 руб.",
				dialogMessage(shadowOf(debtor).getNextStartedActivity()));
		assertEquals(0, period(4).path("timeWorkInFactOfStarting").asLong());

		MainActivity later = open(LoginTest.signIn(this, "2003", "1234"));
		Button laterStart = later.findViewById(R.id.start_work);
		waitFor("the countdown and the balance", () -> laterStart.getVisibility() == View.VISIBLE
				&& laterStart.getText().toString().matches("Начать смену\n 01:(29|30):\\d\\d")
				&& text(later, R.id.purse).startsWith("300"));
		// At sign-in this dialog is started from the application, and clicking the counting button
		// starts the same dialog again without starting the shift.
		assertTrue(dialogMessage(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
				.matches("До начала смены осталось 01:(29|30):\\d\\d"));
		laterStart.performClick();
		assertTrue(dialogMessage(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
				.matches("До начала смены осталось 01:(29|30):\\d\\d"));
		assertEquals(0, period(5).path("timeWorkInFactOfStarting").asLong());

		// A shift due in three seconds: when the countdown ends a click starts it.
		Intent intent = LoginTest.signIn(this, "2003", "1234");
		synchronized (server.state) {
			// Changed before the screen opens, so the new screen reads the shift as due three
			// seconds from now.
			server.driver(5).period.put("startWork", System.currentTimeMillis() + 3000 + SHIFT);
		}
		MainActivity soon = open(intent);
		Button soonStart = soon.findViewById(R.id.start_work);
		waitFor("the countdown", () -> soonStart.getText().toString().startsWith("Начать смену\n 00:00:0"));
		long end = System.currentTimeMillis() + 10000;
		// Bounded to ten seconds: each round sleeps 100 ms of real time and idles the looper for
		// half a second, until the countdown drops from the label.
		while (!soonStart.getText().toString().equals("Начать смену") && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		assertEquals("Начать смену", soonStart.getText().toString());
		soonStart.performClick();
		waitFor("the shift on the stand-in", () -> period(5).path("timeWorkInFactOfStarting").asLong() != 0
				&& WorkTimer.getInstance().getState() == TimerState.WORKING);
	}

	@Test
	public void busyIsFreeRestThenPaidRestAndTheTimersAreSaved() throws Exception {
		// A shift running with 29 min 50 s of the 30 free minutes and 2 paid minutes rested.
		synchronized (server.state) {
			ObjectNode period = server.driver(3).period;
			// Started an hour ago with 600 seconds worked. timeSecRest 1910 is 1790 free seconds
			// plus 120 paid seconds.
			period.put("timeWorkInFactOfStarting", System.currentTimeMillis() - 3600_000L);
			period.put("timeSecWork", 600);
			period.put("timeSecRest", 1790 + 120);
			period.put("timeSecPayRest", 120);
		}
		MainActivity main = open(LoginTest.signIn(this, "2001", "1234"));
		waitFor("the running shift", () -> WorkTimer.getInstance().getState() == TimerState.WORKING);
		assertEquals(View.GONE, main.findViewById(R.id.start_work).getVisibility());
		// The timer resumes from the server's 600 seconds rather than from zero.
		assertEquals(600, WorkTimer.getInstance().getWorkTime());
		tick();
		assertTrue(WorkTimer.getInstance().getWorkTime() > 600);

		main.findViewById(R.id.busy).performClick();
		waitFor("the free rest", () -> server.driver(3).busy && "Бесплатный отдых".equals(MainScreenTest.status(main)));
		assertTrue(main.findViewById(R.id.currentMin).isShown());
		assertEquals("30", text(main, R.id.totalMin));
		tick();
		// After one more second of rest, 1791 free seconds have been used, shown as 29 minutes
		// used and 1 left out of 30.
		assertEquals("29", text(main, R.id.currentMin));
		assertEquals("1", text(main, R.id.leftMin));

		long end = System.currentTimeMillis() + 20000;
		// Ticks until the 1800 free seconds run out and the status turns to paid rest, bounded by
		// twenty seconds.
		while (!"Платный отдых".equals(MainScreenTest.status(main)) && System.currentTimeMillis() < end) {
			tick();
		}
		assertEquals("Платный отдых", MainScreenTest.status(main));
		assertTrue(main.findViewById(R.id.currentCost).isShown());
		assertTrue(!main.findViewById(R.id.currentMin).isShown());
		tick();
		assertEquals("2", text(main, R.id.currentRestValue));
		assertEquals("10", text(main, R.id.currentCost)); // 5 a minute

		waitFor("the saved timers", () -> {
			synchronized (server.state) {
				return server.state.timers.size() >= 2;
			}
		});
		synchronized (server.state) {
			// The latest record saved for driver 3 and period 301 holds at least 1800 free seconds
			// and the unchanged 120 paid ones.
			JsonNode saved = server.state.timers.get(server.state.timers.size() - 1).path("timersDataInfo");
			assertEquals(3, saved.path("driverId").asLong());
			assertEquals(301, saved.path("periodWorkId").asLong());
			assertTrue(saved.path("timeFreeRest").asLong() >= 1800);
			assertEquals(120, saved.path("timePayRest").asLong());
		}

		main.findViewById(R.id.free).performClick();
		waitFor("work again", () -> !server.driver(3).busy && "Свободен".equals(MainScreenTest.status(main)));
		assertEquals(TimerState.WORKING, WorkTimer.getInstance().getState());
		assertTrue(!main.findViewById(R.id.currentCost).isShown());

		// Closed and opened again during the shift: the old rest panels stop listening, and the
		// work timer goes on with one tick a period.
		List<Fragment> panels = new ArrayList<>();
		// The rest panels are collected before the screen is destroyed, so they can still be
		// checked once it is gone.
		for (Fragment panel : main.getSupportFragmentManager().getFragments()) {
			if (panel instanceof FragmentFreeRest || panel instanceof FragmentPayRest) panels.add(panel);
		}
		screens.remove(0).pause().stop().destroy();
		assertEquals(2, panels.size());
		for (Fragment panel : panels) {
			assertFalse(heldByBus(panel));
		}
		ShadowLog.clear();
		open(LoginTest.signIn(this, "2001", "1234"));
		// The wait ends once anything is logged under the test tag by the reopened screen.
		waitFor("the running shift", () -> !ShadowLog.getLogsForTag("test").isEmpty());
		ShadowLog.clear();
		tick();
		// After one tick, exactly one work time log means that a single timer is ticking; the
		// closed screen adds no second tick.
		assertEquals(1, ShadowLog.getLogsForTag("work_timer").stream().filter(log -> log.msg.startsWith("work time")).count());
	}
}

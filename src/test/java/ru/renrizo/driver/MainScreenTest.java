/*
 * Checks MainActivity after a sign-in through LoginTest: switching between free and busy, the push
 * channel and its socket icon, pushed events, and recovery after the session is lost. openMain and
 * status are reused by DriverScreensTest and MissionTest. Each change made on the screen is
 * awaited on both sides, in the server's driver record and in the status text, because requests
 * and pushes complete asynchronously.
 */
package ru.renrizo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import ru.renrizo.driver.activities.DialogQuestionSimple;
import ru.renrizo.driver.activities.DialogSimpleActivity;
import ru.renrizo.driver.activities.ExtraNames;
import ru.renrizo.driver.activities.MainActivity;
import ru.renrizo.driver.activities.ReLoginActivity;

/** The main screen after sign-in: status, free and busy, the push channel and a lost session. */
public class MainScreenTest extends AppTest {

	/** Signs in as the given driver and opens the main screen as LoginActivity asks. */
	static MainActivity openMain(AppTest test, String login) {
		// Signs in with the password 1234 whatever the login.
		Intent intent = LoginTest.signIn(test, login, "1234");
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static String status(Activity activity) {
		return ((TextView) activity.findViewById(R.id.main_status)).getText().toString();
	}

	@Test
	public void freeBusyPushChannelAndDispatcherMessage() throws Exception {
		MainActivity main = openMain(this, "1001");
		assertEquals("Свободен", status(main));
		View busy = main.findViewById(R.id.busy);
		assertTrue(busy.isShown());

		busy.performClick();
		// Busy must reach server driver 1 and the status text before the test goes on; free is
		// then checked the same way.
		waitFor("busy on the stand-in", () -> server.driver(1).busy && "Занят".equals(status(main)));
		main.findViewById(R.id.free).performClick();
		waitFor("free on the stand-in", () -> !server.driver(1).busy && "Свободен".equals(status(main)));

		waitFor("the push channel", () -> server.connected(1));
		ImageView socket = main.findViewById(R.id.socket_state);
		// Compares the resource the drawable was made from, so the icon must have been set from
		// socket_connect.
		waitFor("the socket icon", () -> shadowOf(socket.getDrawable()).getCreatedFromResId() == R.drawable.socket_connect);

		// An event this app does not know is passed over.
		assertTrue(server.push(1, "{\"event\":\"driver_rating_changed\"}"));
		// After the unknown event, a dispatcher message must still arrive as a simple dialog with
		// its text in the MESSAGE extra.
		server.dispatcherMessage(1, "Проверьте почту");
		waitFor("the dispatcher's message", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent dialog = shadowOf(main).getNextStartedActivity();
		assertEquals(DialogSimpleActivity.class.getName(), dialog.getComponent().getClassName());
		assertEquals("Проверьте почту", dialog.getStringExtra(ExtraNames.MESSAGE));
	}

	@Test
	public void aLostSessionSignsInAgainWhenTheServerIsBack() throws Exception {
		MainActivity main = openMain(this, "1001");
		// The channel is connected first, so the later failure comes from stopping the server.
		waitFor("the push channel", () -> server.connected(1));
		server.stop();
		// With the server stopped, the busy request fails and the screen starts ReLoginActivity;
		// the driver stays not busy on the server.
		main.findViewById(R.id.busy).performClick();
		waitFor("the re-login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent relogin = shadowOf(main).getNextStartedActivity();
		assertEquals(ReLoginActivity.class.getName(), relogin.getComponent().getClassName());
		assertFalse(server.driver(1).busy);

		ReLoginActivity screen = Robolectric.buildActivity(ReLoginActivity.class, relogin).setup().get();
		// The server is back with a newer version; the driver puts the update off.
		server.setVersions("9.0.0", "1.0.0");
		server.restart();
		Intent update = null;
		// Polls for up to 20 seconds. Each turn advances the main looper by one second of virtual
		// time, sleeps 50 ms of real time for background work, and drains started activities. An
		// update dialog is answered with RESULT_CANCELED to put the update off, and any other
		// started activity is dropped. The loop ends once the re-login screen finishes.
		long end = System.currentTimeMillis() + 20000;
		while (!screen.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(50);
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(DialogQuestionSimple.class.getName())) {
				update = next;
				shadowOf(screen).receiveResult(update, Activity.RESULT_CANCELED, new Intent());
			}
		}
		// The last update dialog seen is checked, and the re-login screen must have finished with
		// RESULT_OK.
		assertTrue(update.getStringExtra(ExtraNames.TITLE).startsWith("Вышла новая версия"));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// Once destroyed, the re-login screen must not stay registered on the bus.
		destroy(screen);
		assertFalse(heldByBus(screen));
		// Hands the OK result to the main screen as if re-login had returned it; busy and free
		// then have to work with the new session.
		shadowOf(main).receiveResult(relogin, Activity.RESULT_OK, null);
		main.findViewById(R.id.busy).performClick();
		waitFor("busy with the new session", () -> server.driver(1).busy);
		main.findViewById(R.id.free).performClick();
		waitFor("free again", () -> !server.driver(1).busy && "Свободен".equals(status(main)));
	}
}

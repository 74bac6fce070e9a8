package ru.renrizo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import de.greenrobot.event.EventBus;
import ru.renrizo.driver.activities.fragments.MainPanelFragment;

/**
 * Runs each test against a fresh backend stand-in, and lets the main looper run while a test
 * waits for the stand-in's answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * A new server for every test, so no state carries over between tests.
	 */
	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start();
		wakeMainThreadPoster();
	}

	/**
	 * The push client of an earlier test reconnects through EventBus's main-thread poster. When
	 * its message was posted just before the looper was cleared for the next test, the poster
	 * waits for it for ever and no push message reaches the main thread: it is sent again.
	 */
	private static void wakeMainThreadPoster() {
		Handler poster = ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster");
		synchronized (poster) {
			// Only the stuck state is handled: the poster believes it is active but has nothing
			// queued. The poster's lock keeps the flag from changing between check and send.
			if (ReflectionHelpers.<Boolean>getField(poster, "handlerActive") && !poster.hasMessages(0)) {
				poster.sendMessage(poster.obtainMessage());
			}
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Another party's call to the stand-in (a passenger, another driver's app): its JSON answer. */
	protected JsonNode post(String path, String json) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(server.base() + path).openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		try (OutputStream out = http.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		// The path is the assertion message, so a failing call is named. A non-200 status fails
		// before the body is read.
		assertEquals(path, 200, http.getResponseCode());
		return new ObjectMapper().readTree(http.getInputStream());
	}

	/** Destroys a screen that has finished, as the host does. */
	protected static void destroy(Activity screen) {
		ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performDestroy");
	}

	/** What the bus's handlers belong to: the screen or panel of each handler object, else the handler. */
	private static List<Object> busOwners() throws Exception {
		List<Object> subscribers;
		// The keys are copied under the bus's lock, so registration on other threads cannot change
		// the map while it is read.
		synchronized (EventBus.getDefault()) {
			subscribers = new ArrayList<>(ReflectionHelpers.<Map<Object, ?>>getField(EventBus.getDefault(), "typesBySubscriber").keySet());
		}
		List<Object> owners = new ArrayList<>();
		for (Object subscriber : subscribers) {
			Object owner = subscriber;
			for (Field field : subscriber.getClass().getDeclaredFields()) {
				// this$0 is the enclosing instance of an inner or anonymous handler class. If
				// several fields match, the last one wins.
				if (field.getName().startsWith("this$0")) {
					field.setAccessible(true);
					owner = field.get(subscriber);
				}
			}
			owners.add(owner);
		}
		return owners;
	}

	/** Whether the bus still holds the screen or one of its handler objects, and so keeps it alive. */
	protected static boolean heldByBus(Object screen) throws Exception {
		return busOwners().contains(screen);
	}

	/** Closes a screen and returns its panels (activities.fragments) that the bus still holds. */
	protected static List<Object> panelsLeftOnTheBus(ActivityController<?> screen) throws Exception {
		List<Object> panels = new ArrayList<>();
		for (Object owner : busOwners()) {
			// Collected before closing, because a destroyed panel no longer reports the screen as
			// its activity.
			if (owner instanceof Fragment && ((Fragment) owner).getActivity() == screen.get()
					&& owner.getClass().getPackage() == MainPanelFragment.class.getPackage() && !panels.contains(owner)) {
				panels.add(owner);
			}
		}
		screen.pause().stop().destroy();
		// Keeps only the panels that are still registered after destroy.
		panels.retainAll(busOwners());
		return panels;
	}

	/** Runs the main looper until the condition holds, failing after 20 seconds. */
	protected void waitFor(String what, BooleanSupplier condition) {
		// 20000 ms is 20 seconds from now.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			// Runs what background threads posted to the main looper, then sleeps so those threads
			// and the server can progress.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One more pass, so tasks posted just as the condition became true run before the test
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

package ru.renrizo.driver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import de.greenrobot.event.EventBus;

/**
 * Runs each test against a fresh backend stand-in, and lets the main looper run while a test
 * waits for the stand-in's answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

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
			if (ReflectionHelpers.<Boolean>getField(poster, "handlerActive") && !poster.hasMessages(0)) {
				poster.sendMessage(poster.obtainMessage());
			}
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, failing after 20 seconds. */
	protected void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}

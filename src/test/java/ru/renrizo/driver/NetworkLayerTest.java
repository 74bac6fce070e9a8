/*
 * Sends requests through the app's event bus and reads the replies the bus delivers back. The
 * collector's two onEventMainThread handlers append each CheckVersionResponse or NullPointerEvent
 * to received. postAndWait clears that list, posts, waits until something arrives and returns the
 * first item. The one test checks three cases in turn: a version check the server answers, a
 * cash-total request with a bad token, and the same version check after the server stops.
 */
package ru.renrizo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.CheckVersionRequest;
import ru.renrizo.common.mobileexchange.model.common.CheckVersionResponse;
import ru.renrizo.common.mobileexchange.model.driver.CashTotalRequest;

/** A request posted on the bus reaches the stand-in, and its answer or a failure comes back on the bus. */
public class NetworkLayerTest extends AppTest {

	/**
	 * Shared between the test thread and the handlers; it is cleared before each post, so its
	 * first item is the reply to that request.
	 */
	private final List<Object> received = new ArrayList<>();

	private final Object collector = new Object() {
		public void onEventMainThread(CheckVersionResponse response) {
			received.add(response);
		}

		public void onEventMainThread(NullPointerEvent event) {
			received.add(event);
		}
	};

	private Object postAndWait(Object request) {
		received.clear();
		AppEventBus.getEventBus().post(request);
		waitFor("an answer on the bus", () -> !received.isEmpty());
		return received.get(0);
	}

	@Test
	public void answersAndFailuresComeBackOnTheBus() throws Exception {
		TaskManagerDriver.getInstance().initialize();
		AppEventBus.getEventBus().registerSilent(collector);

		CheckVersionRequest version = new CheckVersionRequest();
		version.setClientType("DRIVER");
		version.setVersion("1.6.13");
		// With the server listing 1.7.0 and 1.6.0, a client reporting 1.6.13 gets error code 1 in
		// its answer.
		server.setVersions("1.7.0", "1.6.0");
		CheckVersionResponse answer = (CheckVersionResponse) postAndWait(version);
		assertEquals(1, answer.getErrorCodeHelper().getErrorCode());

		CashTotalRequest refused = new CashTotalRequest();
		refused.setDriverId(1);
		refused.setSecurity_token("not a token");
		assertFalse(((NullPointerEvent) postAndWait(refused)).isCheck());

		// Once the server is down, the version request comes back as a NullPointerEvent with
		// isCheck false instead of a response.
		server.stop();
		assertFalse(((NullPointerEvent) postAndWait(version)).isCheck());
		AppEventBus.getEventBus().unregister(collector);
	}
}

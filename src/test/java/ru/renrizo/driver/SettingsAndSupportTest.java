/*
 * Drives the settings, log, support, phone-change, robot, location, hotspot and dialog screens
 * under Robolectric, and checks both what they show and what reached the test server through
 * server.state. Screens are chained by taking the Intent the previous activity started and
 * building that class with Robolectric.buildActivity. Each helper consumes one started intent from
 * the queue, so the helpers must be called in the order the app starts activities. Asynchronous
 * answers are awaited with waitFor from AppTest. After a screen is finished and destroyed, the
 * tests require heldByBus to report false.
 */
package ru.renrizo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import ru.renrizo.common.activities.AppLogActivity;
import ru.renrizo.driver.activities.ConfirmPhoneActivity;
import ru.renrizo.driver.activities.DialogBidSimple;
import ru.renrizo.driver.activities.DialogCustomActivity;
import ru.renrizo.driver.activities.DialogSimpleActivity;
import ru.renrizo.driver.activities.ExtraNames;
import ru.renrizo.driver.activities.LocationActivity;
import ru.renrizo.driver.activities.MainActivity;
import ru.renrizo.driver.activities.NewPhoneActivity;
import ru.renrizo.driver.activities.RobotActivity;
import ru.renrizo.driver.activities.RulesOfWorkActivity;
import ru.renrizo.driver.activities.SettingsActivity;
import ru.renrizo.driver.activities.SupportActivity;
import ru.renrizo.driver.activities.SupportBrokenCarActivity;
import ru.renrizo.driver.activities.SupportDialogActivity;
import ru.renrizo.driver.activities.SupportTerminal;
import ru.renrizo.driver.activities.WarmMapActivity;
import ru.renrizo.driver.activities.WifiHotSpot;
import ru.renrizo.driver.dialog.PickerDialog;
import ru.renrizo.driver.utils.StorageUtils;

/** Settings, the app log, support, the phone change and the screens nothing in the app opens. */
public class SettingsAndSupportTest extends AppTest {

	/** The screen the activity has just started, created as the host creates it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the shadow's queue, so a second call
		// yields the next start. There is no waiting here, so use this only where the click starts
		// the activity synchronously; if nothing was started, intent is null and getComponent
		// throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() runs the create, start and resume steps, so the returned screen's views are
		// inflated and its listeners are attached.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Unlike next, this polls with peekNextStartedActivity, which leaves the queue untouched,
	 * until a start appears, and only then consumes it. It returns the bare intent for tests that
	 * only read extras or build the screen themselves.
	 */
	static Intent nextIntent(AppTest test, Activity from, Class<?> type) {
		test.waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Depth-first search for the first TextView whose text equals the string exactly; Buttons
	 * match too because they extend TextView. It returns null when nothing matches, and callers
	 * then fail on performClick.
	 */
	static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Throws if the id is missing from the layout or the view is not a TextView.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Signs in, opens the settings from the map's column and the support from the settings. */
	static SupportActivity openSupport(AppTest test, MainActivity main) {
		main.findViewById(R.id.settings).performClick();
		SettingsActivity settings = next(main, SettingsActivity.class);
		settings.findViewById(R.id.support).performClick();
		SupportActivity support = next(settings, SupportActivity.class);
		// Waits until the private mPhone field is non-empty, because the call_support_2 check in a
		// later test expects that number in the message.
		test.waitFor("the support phone", () -> !ReflectionHelpers.<String>getField(support, "mPhone").isEmpty());
		return support;
	}

	@Test
	public void settingsKeepTheMapTypeAndTheLogListsMessages() throws Exception {
		MainActivity main = MainScreenTest.openMain(this, "1001");
		main.findViewById(R.id.settings).performClick();
		SettingsActivity settings = next(main, SettingsActivity.class);
		Spinner mapType = settings.findViewById(R.id.map_type);
		// Index 0 of the map-type list is shown as "Google" before anything is stored.
		assertEquals("Google", mapType.getSelectedItem());

		mapType.setSelection(1);
		// The selection is stored asynchronously, so the test polls StorageUtils rather than
		// reading it once.
		waitFor("the kept type", () -> StorageUtils.getMapType() == 1);
		settings.findViewById(R.id.back).performClick();
		assertTrue(settings.isFinishing());
		destroy(settings);
		// Destroying the finished screen must leave heldByBus false.
		assertFalse(heldByBus(settings));

		main.findViewById(R.id.settings).performClick();
		SettingsActivity again = next(main, SettingsActivity.class);
		// A fresh SettingsActivity shows index 1 as "2ГИС", which proves the type was read back
		// from storage rather than kept in the old instance.
		assertEquals("2ГИС", ((Spinner) again.findViewById(R.id.map_type)).getSelectedItem());

		// The log button is found by its label because no id is used for it.
		withText(again.getWindow().getDecorView(), "Журнал").performClick();
		AppLogActivity log = next(again, AppLogActivity.class);
		// Signing in writes a "changeStateTo  INITIAL_STATE" entry, which the log screen must
		// list.
		assertTrue(text(log, R.id.fullscreen_content).contains("changeStateTo  INITIAL_STATE"));
		withText(log.getWindow().getDecorView(), "Закрыть").performClick();
		assertTrue(log.isFinishing());

		main.findViewById(R.id.oftenOrders).performClick();
		assertNotNull(next(main, WarmMapActivity.class).findViewById(R.id.map_yandex));
	}

	@Test
	public void supportPhoneTerminalsAndTripDetailsComeFromTheStandIn() throws Exception {
		SupportActivity support = openSupport(this, MainScreenTest.openMain(this, "1001"));

		support.findViewById(R.id.call_support_2).performClick();
		Intent phone = nextIntent(this, support, DialogSimpleActivity.class);
		// The message is the support_phone string followed directly, without a separator, by the
		// number the server gave for mPhone.
		assertEquals(support.getString(R.string.support_phone) + "+73832000000", phone.getStringExtra(ExtraNames.MESSAGE));

		support.findViewById(R.id.call_support_7).performClick();
		// The progress bar is shown at once, before the terminal list arrives.
		assertEquals(View.VISIBLE, support.findViewById(R.id.support_progressBar).getVisibility());
		SupportTerminal terminals = Robolectric.buildActivity(SupportTerminal.class, nextIntent(this, support, SupportTerminal.class)).setup().get();
		ListView list = terminals.findViewById(R.id.list_terminals);
		// The server's data holds three terminals; the adapter keeps them as plain strings in
		// server order.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Красный проспект, 25", list.getAdapter().getItem(0));

		support.findViewById(R.id.call_support_6).performClick();
		Intent details = nextIntent(this, support, SupportDialogActivity.class);
		assertEquals("детализация расчета", details.getStringExtra("title"));
		// Once the trip details are sent, the bar becomes INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, support.findViewById(R.id.support_progressBar).getVisibility());
		// Exactly one trip-detail request reached the server, and it carries the signed-in
		// driver's phone.
		assertEquals(1, server.state.tripDetails.size());
		assertEquals("+79130000001", server.state.tripDetails.get(0).path("phone").asText());
		SupportDialogActivity dialog = Robolectric.buildActivity(SupportDialogActivity.class, details).setup().get();
		assertEquals(support.getString(R.string.detail_trip), text(dialog, R.id.support_text));

		support.findViewById(R.id.call_support_1).performClick();
		next(support, RulesOfWorkActivity.class).findViewById(R.id.rules_close).performClick();

		// Not on an order: nothing to hand over.
		support.findViewById(R.id.call_support_4).performClick();
		// Driver 1 holds no order here, so handing over a client must only show a message.
		SupportBrokenCarActivity brokenCar = next(support, SupportBrokenCarActivity.class);
		brokenCar.findViewById(R.id.give_away_client).performClick();
		Intent notOnOrder = nextIntent(this, brokenCar, DialogSimpleActivity.class);
		assertEquals("Вы не на заказе!", notOnOrder.getStringExtra(ExtraNames.MESSAGE));
		// path() returns a missing node instead of null, so pushes without message.event give ""
		// and are simply not counted.
		assertEquals("handed-off orders", 0, server.state.pushed.stream().filter(p -> p.path("message").path("event").asText().equals("new_mission_declined")).count());

		support.findViewById(R.id.back_support).performClick();
		destroy(support);
		assertFalse(heldByBus(support));
	}

	@Test
	public void aPhoneChangeNeedsTheCodeTheStandInSent() {
		SupportActivity support = openSupport(this, MainScreenTest.openMain(this, "1001"));
		support.findViewById(R.id.call_support_9).performClick();
		// Taken without waiting, because the click starts NewPhoneActivity synchronously; the same
		// intent is needed below to match the result.
		Intent ask = shadowOf(support).getNextStartedActivity();
		NewPhoneActivity newPhone = Robolectric.buildActivity(NewPhoneActivity.class, ask).setup().get();
		((EditText) newPhone.findViewById(R.id.new_phone)).setText("8 (913) 555-44-33");
		newPhone.findViewById(R.id.new_phone_yes).performClick();
		// Separately built activities do not pass results to each other, so the new-phone screen's
		// result code and intent are fed back into SupportActivity by hand.
		shadowOf(support).receiveResult(ask, shadowOf(newPhone).getResultCode(), shadowOf(newPhone).getResultIntent());

		Intent confirm = nextIntent(this, support, ConfirmPhoneActivity.class);
		// The typed "8 (913) 555-44-33" must arrive normalized: the leading 8 becomes +7 and the
		// punctuation is dropped, giving "+79135554433".
		assertEquals("+79135554433", confirm.getStringExtra("phone"));
		String code = server.phoneCode(1);
		assertNotNull(code);

		ConfirmPhoneActivity wrong = Robolectric.buildActivity(ConfirmPhoneActivity.class, confirm).setup().get();
		((EditText) wrong.findViewById(R.id.confirm_code)).setText(code.equals("1111") ? "2222" : "1111");
		wrong.findViewById(R.id.confirm_yes).performClick();
		Intent refused = nextIntent(this, support, DialogSimpleActivity.class);
		assertEquals(support.getString(R.string.no_update_phone), refused.getStringExtra(ExtraNames.MESSAGE));
		// A refused code leaves the stored phone unchanged.
		assertEquals("+79130000001", server.driver(1).info.path("phone").asText());

		ConfirmPhoneActivity right = Robolectric.buildActivity(ConfirmPhoneActivity.class, confirm).setup().get();
		((EditText) right.findViewById(R.id.confirm_code)).setText(code);
		right.findViewById(R.id.confirm_yes).performClick();
		assertTrue(right.isFinishing());
		Intent changed = nextIntent(this, support, DialogSimpleActivity.class);
		assertEquals(support.getString(R.string.phone_update), changed.getStringExtra(ExtraNames.MESSAGE));
		// The correct code finishes the confirm screen, shows phone_update and changes the stored
		// phone.
		assertEquals("+79135554433", server.driver(1).info.path("phone").asText());
	}

	@Test
	public void theRobotSwitchDisablesTheTaggedViews() {
		// RobotActivity is built directly, without signing in first.
		RobotActivity robot = Robolectric.buildActivity(RobotActivity.class).setup().get();
		View enabled = robot.findViewById(R.id.enabled);
		TextView radius = robot.findViewById(R.id.radius_text);
		int grey = robot.getResources().getColor(R.color.gray_light);

		// The first click turns the robot off. The listed views become disabled, while the switch
		// itself stays enabled so that it can be clicked back.
		enabled.performClick();
		assertTrue(enabled.isEnabled());
		for (int id : new int[] { R.id.radius_click_area, R.id.radius_text, R.id.poputka_address, R.id.change_rates, R.id.change_services, R.id.chain_switch, R.id.aeroport_switch }) {
			assertFalse(robot.findViewById(id).isEnabled());
		}
		// Disabled text is drawn in gray_light; enabled text is Color.WHITE.
		assertEquals(grey, radius.getCurrentTextColor());

		enabled.performClick();
		assertTrue(robot.findViewById(R.id.poputka_address).isEnabled());
		assertEquals(Color.WHITE, radius.getCurrentTextColor());

		robot.findViewById(R.id.radius_click_area).performClick();
		PickerDialog picker = (PickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		ListView choices = picker.getListView();
		// Choosing list position 3 must set the radius to "5 км" and dismiss the picker.
		choices.performItemClick(null, 3, 3);
		assertEquals("5 км", radius.getText().toString());
		assertFalse(picker.isShowing());
	}

	@Test
	public void locationActivitySendsThePositionOnThePushChannel() {
		MainScreenTest.openMain(this, "1001");
		// The push channel for driver 1 must be connected before the position can be sent over it.
		waitFor("the push channel", () -> server.connected(1));
		LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(55.0415);
		here.setLongitude(82.9346);
		here.setBearing(45);
		// simulateLocation delivers the fix to the listeners registered on the shadow
		// LocationManager.
		shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		waitFor("the position at the stand-in", () -> sentFromLocationActivity() != null);
		JsonNode location = sentFromLocationActivity().path("location");
		assertEquals(55.0415, location.path("latitude").asDouble(), 1e-9);
		assertEquals(82.9346, location.path("longitude").asDouble(), 1e-9);
		assertEquals(1, location.path("driverId").asLong());
		assertEquals(45, location.path("angle").asInt());
		// With no order held, the status is INITIAL_STATE and missionId is 0.
		assertEquals("INITIAL_STATE", location.path("status").asText());
		assertEquals(0, sentFromLocationActivity().path("missionId").asLong());
		assertTrue(server.driver(1).located);
	}

	/** LocationActivity's driver_location; the main screen's goes only after its update period. */
	private JsonNode sentFromLocationActivity() {
		// The scan holds server.state's lock, because the list is filled from other threads while
		// waitFor polls it.
		synchronized (server.state) {
			for (JsonNode record : server.state.locations) {
				// Only the first record with source "push" counts; records from other sources are
				// skipped.
				if (record.path("source").asText().equals("push")) {
					return record;
				}
			}
		}
		return null;
	}

	@Test
	public void theHotSpotCallGoesThroughWifiManager() {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		// Station Wi-Fi is turned on first, so the checks below can see it go off and come back.
		wifi.setWifiEnabled(true);
		// The hidden access-point call is gone from this Android version, so its state stays unknown.
		assertEquals(WifiHotSpot.WIFI_AP_STATE_UNKNOWN, WifiHotSpot.setWifiApEnabled(true));
		// Even though the access-point state stays unknown, enabling the access point turns
		// station Wi-Fi off, and disabling it turns station Wi-Fi back on.
		assertFalse("station Wi-Fi is off for the access point", wifi.isWifiEnabled());
		WifiHotSpot.setWifiApEnabled(false);
		assertTrue("station Wi-Fi is back", wifi.isWifiEnabled());
	}

	@Test
	public void dialogsShowTheirMessageAndAnswer() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogBidSimple.class);
		intent.putExtra(ExtraNames.MESSAGE, "Длинное сообщение");
		DialogBidSimple big = Robolectric.buildActivity(DialogBidSimple.class, intent).setup().get();
		assertEquals("Длинное сообщение", text(big, R.id.dialog_big_message));
		big.findViewById(R.id.dialog_big_ok).performClick();
		assertTrue(big.isFinishing());

		intent = new Intent(RuntimeEnvironment.getApplication(), DialogCustomActivity.class);
		intent.putExtra(ExtraNames.MESSAGE, "Продолжить?");
		DialogCustomActivity yes = Robolectric.buildActivity(DialogCustomActivity.class, intent).setup().get();
		assertEquals("Продолжить?", text(yes, R.id.custom_dialog_message));
		yes.findViewById(R.id.custom_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
		// The same intent is reused to build a second, independent dialog instance for the cancel
		// path.
		DialogCustomActivity no = Robolectric.buildActivity(DialogCustomActivity.class, intent).setup().get();
		no.findViewById(R.id.custom_cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
		assertTrue(no.isFinishing());
	}
}

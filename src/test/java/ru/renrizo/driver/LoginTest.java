/*
 * Drives LoginActivity through its version check, its built-in keyboard and the sign-in request,
 * and checks each outcome against the `server` object from AppTest. The static helpers open, type
 * and signIn are also used by the other test classes. open waits for the version check to answer,
 * and type feeds characters through the screen's KeyboardView listener. signIn chains both and
 * returns the intent LoginActivity started, without starting it. The tests cover a successful
 * sign-in, the answers to an empty field, wrong credentials and a stopped server, and the forced
 * update for an old version.
 */
package ru.renrizo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ru.renrizo.driver.activities.DialogQuestionSimple;
import ru.renrizo.driver.activities.ExtraNames;
import ru.renrizo.driver.activities.LoginActivity;
import ru.renrizo.driver.activities.MainActivity;
import ru.renrizo.driver.utils.StorageUtils;

/** Sign in: the version check, the app's keyboard, the startup chain and each failure's answer. */
public class LoginTest extends AppTest {

	/** Starts the sign-in screen and waits until the version check has answered. */
	static LoginActivity open(AppTest test) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The check has answered either when the progress bar is gone or when the screen has
		// already started another activity, such as the update dialog.
		test.waitFor("the version check", () -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE
				|| shadowOf(activity).peekNextStartedActivity() != null);
		return activity;
	}

	/** Focuses the field, which brings up the app's keyboard, and presses its keys. */
	static void type(LoginActivity activity, int fieldId, String text) {
		EditText field = activity.findViewById(fieldId);
		// Focusing the field must bring up the app's keyboard; the assertion fails otherwise.
		field.requestFocus();
		KeyboardView keyboard = activity.findViewById(R.id.keyboardview);
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		// KeyboardView's getOnKeyboardActionListener is protected, so it is called by reflection.
		// Each character's value is passed as the key code.
		KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
		for (char c : text.toCharArray()) {
			keys.onKey(c, null);
		}
	}

	/** Signs in as the given driver and waits for the main screen's intent. */
	static Intent signIn(AppTest test, String login, String password) {
		LoginActivity activity = open(test);
		type(activity, R.id.login, login);
		type(activity, R.id.password, password);
		// The main screen is only awaited as a pending intent; callers build MainActivity from it
		// themselves.
		activity.findViewById(R.id.enter).performClick();
		test.waitFor("the main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
		// getNextStartedActivity removes the intent, so later checks see only activities started
		// after it.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void goodCredentialsLeadThroughTheChainToTheMainScreen() {
		// A device on Wi-Fi with no mobile radio at all.
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Setting the mobile entry to null leaves no mobile network to find, so sign-in has to go
		// through Wi-Fi alone.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The registration id stored here must be sent during sign-in; the last assertion finds it
		// on server driver 1.
		StorageUtils.storeRegistrationIdDriver("push-1001"); // the device's push registration
		Intent main = signIn(this, "1001", "1234");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Login 1001 becomes current driver id 1, and the startup chain must have loaded the
		// service prices.
		assertEquals(1, Configuration.getInstance().getCurrentDriver().getId());
		assertTrue(Configuration.getInstance().getServicesPrices().size() > 0);
		assertEquals("push-1001", server.driver(1).pushToken);
	}

	@Test
	public void failuresAreAnswered() {
		LoginActivity activity = open(this);
		View enter = activity.findViewById(R.id.enter);

		// Only the login is typed, so the empty-field toast shows straight away without a request.
		type(activity, R.id.login, "1001");
		enter.performClick();
		assertEquals(activity.getString(R.string.empty_text_field), ShadowToast.getTextOfLatestToast());

		// Typing 9 and then deleting it checks the delete key; then 99 is typed as a wrong
		// password.
		type(activity, R.id.password, "9");
		keyBackspaceWorks(activity);
		type(activity, R.id.password, "99");
		enter.performClick();
		waitFor("the wrong-credentials toast", () -> activity.getString(R.string.not_true_data).equals(ShadowToast.getTextOfLatestToast()));
		// After the failed attempt the enter button is enabled again, so the driver can retry.
		assertTrue(enter.isEnabled());

		// With the server stopped, the same attempt ends in the question dialog titled with the
		// connection message.
		server.stop();
		enter.performClick();
		waitFor("the no-connection dialog", () -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent dialog = shadowOf(activity).getNextStartedActivity();
		assertEquals(DialogQuestionSimple.class.getName(), dialog.getComponent().getClassName());
		assertEquals(activity.getString(R.string.internet_connection), dialog.getStringExtra(ExtraNames.TITLE));
	}

	/**
	 * Sends the keyboard's delete code; with one character typed, the password field must end up
	 * empty.
	 */
	private void keyBackspaceWorks(LoginActivity activity) {
		EditText password = activity.findViewById(R.id.password);
		KeyboardView keyboard = activity.findViewById(R.id.keyboardview);
		KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
		keys.onKey(android.inputmethodservice.Keyboard.KEYCODE_DELETE, null);
		assertEquals("", password.getText().toString());
	}

	@Test
	public void aVersionBelowTheMinimumForcesTheUpdate() {
		// With both versions set to 2.0.0, the app's version is below the minimum, so the version
		// check starts the update dialog.
		server.setVersions("2.0.0", "2.0.0");
		LoginActivity activity = open(this);
		// open returned because this dialog is pending, so it is the next started activity.
		Intent dialog = shadowOf(activity).getNextStartedActivity();
		assertEquals(DialogQuestionSimple.class.getName(), dialog.getComponent().getClassName());
		assertTrue(dialog.getStringExtra(ExtraNames.TITLE).startsWith("Ваша версия приложения устарела"));
	}
}

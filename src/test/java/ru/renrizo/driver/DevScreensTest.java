/*
 * Opens the two dev activities with Robolectric and calls each sample-screen method in turn. It
 * checks the texts, child counts, toggles and dialogs each method produces. Checks go through
 * shows, which searches only shown views, so text on a hidden view does not count. layout advances
 * the main looper by 100 ms before most checks, so pending view and list work runs first. Dialog
 * checks use ShadowDialog.getLatestDialog, so each one applies to the most recently shown dialog.
 */
package ru.renrizo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ru.renrizo.driver.dev.portrait.PortraitTestActivity;
import ru.renrizo.driver.dev.portrait.adapters.ServicesAdapter;
import ru.renrizo.driver.dev.turbo.TurboTestActivity;

/** The dev screens: started by an Intent, each screen and dialog shows its sample data and answers its buttons. */
@RunWith(RobolectricTestRunner.class)
public class DevScreensTest {

	@Test
	public void portraitScreensAndDialogs() {
		// setup() runs the activity through create, start, resume and visible, so the first sample
		// screen is laid out before the checks.
		PortraitTestActivity a = Robolectric.buildActivity(PortraitTestActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PortraitTestActivity.class)).setup().get();
		assertShows(a, "Шульца, 14", "+100 руб");
		// The first screen has one service row; incOrderTest later shows four.
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.services)).getChildCount());
		((Toolbar) a.findViewById(R.id.toolbar)).getChildAt(0).performClick();
		assertEquals("кнопка навигации работает!", ShadowToast.getTextOfLatestToast());

		// Each call swaps in another sample screen. assertShows then requires its texts in the
		// current window, so a stale screen fails the check.
		a.profileTest();
		assertShows(a, "BABA HIBABA", "Оценка: 4.5");
		a.ordersTest();
		assertShows(a, "16 фев", "17 фев", "Маркуши, 1441");
		a.incOrderTest();
		assertEquals(4, ((ViewGroup) a.findViewById(R.id.services)).getChildCount());
		a.newsTest();
		assertShows(a, "Breaking news!", "Ничего не происходит");
		a.busyAlphaTest();
		assertShows(a, "Свободен");
		a.bookingListTest();
		assertShows(a, "16 фев", "Немировича-Данченко, 144");
		a.supportServiceTest();
		assertShows(a, "Правила работы", "ДТП / нужна скорая");
		a.supportActionsTest();
		assertShows(a, "Сделайте подъем с переворотом");
		a.walletTest();
		// Wallet sample: an expense of -1000 and an income of 3000 show a total of 2000.
		assertEquals("-1000 руб", text(a, R.id.expense));
		assertEquals("3000 руб", text(a, R.id.income));
		assertEquals("2000 руб", text(a, R.id.total));
		a.walletPerSession();
		assertShows(a, "кто-то закинул через терминал", "17.01");
		a.tripDetails();
		assertEquals("400", text(a, R.id.total));

		a.mapRoadToClientTest();
		assertShows(a, "Опаздываю", "На месте");
		View bottom = a.findViewById(R.id.container_bottom);
		// fullscreen toggles container_bottom: the first click hides it, and the second shows it
		// again.
		a.findViewById(R.id.fullscreen).performClick();
		assertEquals(View.GONE, bottom.getVisibility());
		a.findViewById(R.id.fullscreen).performClick();
		assertEquals(View.VISIBLE, bottom.getVisibility());
		a.mapInTripTest();
		a.infoTrip();
		a.stopScreen();
		assertShows(a, "Пауза", "Маркуши, 1441", "Остановка");
		a.changeRoute();
		assertShows(a, "Маршрут изменён");
		a.mapRoadToCrashMission();
		assertShows(a, "О машине");
		a.findViewById(R.id.on_map).performClick();
		// Absence is checked with shows directly, because assertShows can only assert presence.
		assertFalse(shows(a.getWindow().getDecorView(), "О машине"));

		a.calculationScreens();
		// Tapping no_bonus_layout swaps it for bonus_layout.
		a.findViewById(R.id.no_bonus_layout).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.bonus_layout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.no_bonus_layout).getVisibility());
		a.calculationServicesScreen();
		assertShows(a, "Багаж в салоне", "Требуется контейнер");
		ListView list = a.findViewById(R.id.list_view);
		// Clicking row 1 selects the second service, and the adapter's selected cost becomes 50.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(50, ((ServicesAdapter) list.getAdapter()).getSelectedCost());
		a.refuseReasonsScreen();
		ListView reasons = a.findViewById(R.id.list_view);
		reasons.performItemClick(reasons.getChildAt(1), 1, 1);
		reasons.performItemClick(reasons.getChildAt(3), 3, 3);
		// layout() lets the list rebind its rows before isChecked is read. After rows 1 and 3 are
		// clicked, only row 3 stays checked, so the reasons list allows a single choice.
		layout();
		assertFalse(((CheckedTextView) reasons.getChildAt(1)).isChecked());
		assertTrue(((CheckedTextView) reasons.getChildAt(3)).isChecked());
		a.orderInfo();
		a.crashSupport();
		assertShows(a, "Поломка");
		a.offerAccepted();
		a.busyAllowedRest();
		assertShows(a, "Бесплатный отдых");
		a.busyPaidRest();
		assertShows(a, "Платный отдых");
		a.freeTurboOrder();
		assertShows(a, "Поднять цену");
		a.turboOrderWillBeIn();
		assertShows(a, "10 мин");

		a.dialogLate();
		// Dialog methods show their dialog rather than swapping the screen, so the dialog is
		// fetched as the latest one.
		Dialog late = ShadowDialog.getLatestDialog();
		late.findViewById(R.id.button_10_min).performClick();
		assertEquals("10 мин кликнуто!", ShadowToast.getTextOfLatestToast());
		late.findViewById(R.id.close).performClick();
		assertFalse(late.isShowing());

		a.bookingReminder();
		assertDialogShows("Напоминание о брони", "12:00", "Шульца, 14");
		a.crashMissionTakenByDialog();
		assertDialogShows("Ваш заказ взял водитель", "ОК");
		a.crashMissionSent();
		assertDialogShows("Ваше сообщение отправлено близжайшим экипажам");
		// clickAndDismiss acts on the latest dialog, so it must follow the dialog opened just
		// before it.
		clickAndDismiss(R.id.ok);
		a.underAttackDialog();
		assertDialogShows("Сообщение о нападении отправлено всем экипажам", "Все хорошо");
		clickAndDismiss(R.id.ok);
		a.crashMissionRequestDialog();
		assertDialogShows("Просьба забрать заказ", "Детали");
		clickAndDismiss(R.id.back);
		a.underAttackHelpDialog();
		clickAndDismiss(R.id.back);
	}

	@Test
	public void turboScreens() {
		TurboTestActivity a = Robolectric.buildActivity(TurboTestActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TurboTestActivity.class)).setup().get();
		// TurboTestActivity shows its sample data on start, so its texts are checked right after
		// setup.
		assertShows(a, "Babai Alibabai", "9.8 (Ofigennii)", "+7 333 333 33 33", "400 руб", "+100 руб",
				"Мазафакова 154", "Табличка", "Комментарий клиента к заказу");

		// Swaps in the mission fragment, whose price line sums 400 and 100.
		a.turboMissionFragmentTest();
		assertShows(a, "400 + 100 = 500 руб", "Немировича 135");
	}

	private static void layout() {
		// Advances the main looper by 100 ms, running posted and delayed work due within that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static String text(Activity a, int id) {
		// Casts the found view, so the id must name a TextView or a subclass.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void assertShows(Activity a, String... texts) {
		layout();
		for (String t : texts) {
			// The message names the first missing text.
			assertTrue("shows " + t, shows(a.getWindow().getDecorView(), t));
		}
	}

	private static void assertDialogShows(String... texts) {
		layout();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Also requires the latest dialog to still be showing.
		assertTrue(dialog.isShowing());
		for (String t : texts) {
			assertTrue("dialog shows " + t, shows(dialog.getWindow().getDecorView(), t));
		}
	}

	private static void clickAndDismiss(int buttonId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The button id is looked up in the latest dialog, and the click must dismiss that dialog.
		dialog.findViewById(buttonId).performClick();
		assertFalse(dialog.isShowing());
	}

	/** Whether a shown text view under the root contains the text. */
	private static boolean shows(View root, String text) {
		// isShown is false when this view or any ancestor is not visible or is not attached, so a
		// hidden subtree is skipped whole.
		if (!root.isShown()) {
			return false;
		}
		// Uses contains rather than equals, so "400 + 100 = 500 руб" matches the text "500 руб".
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return true;
		}
		// Searches children depth first and stops at the first match.
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}

/*
 * Checks the signed-in driver's purse, profile, trip history, client card, nameplate, news, rating
 * and invitation screens against the `server` object inherited from AppTest. Most tests first sign
 * in through LoginTest.signIn, which only returns the main screen's intent. They then seed data on
 * the server; paidTrip posts one order's whole life from assignment to payment. Finally they build
 * MainActivity from that intent, click through it and use waitFor for each asynchronous load.
 * Where amounts are computed, the expected values are read back from the server's records (cash
 * lines, balance, payment info), so the UI is compared with what the server stored.
 */
package ru.renrizo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.InviteFriendResponse;

import ru.renrizo.driver.activities.ClientCardActivity;
import ru.renrizo.driver.activities.DialogSimpleActivity;
import ru.renrizo.driver.activities.ExtraNames;
import ru.renrizo.driver.activities.InviteDialogActivity;
import ru.renrizo.driver.activities.MainActivity;
import ru.renrizo.driver.activities.NameplateActivity;
import ru.renrizo.driver.activities.RatingActivity;

/** The driver's own screens: purse, profile and history, news, rating and the invitation. */
public class DriverScreensTest extends AppTest {


	/**
	 * A passenger's order driven by the signed-in driver through the stand-in's paths from assign
	 * to completion; billing 1 is a card payment that the client's card paid (income), 2 cash (the
	 * commission is charged).
	 */
	private long paidTrip(int billing) throws Exception {
		return paidTrip(billing, "");
	}

	/** The same with more fields of the order, e.g. ",\"clientInfo\":null". */
	private long paidTrip(int billing, String order) throws Exception {
		// The order JSON is built by concatenation, so `order` must start with a comma and hold
		// valid JSON members; placeOrder returns the new mission's id, which every later request
		// names.
		long id = server.placeOrder("{\"paymentType\":" + billing + ",\"options\":[5]" + order + "}");
		// Each driver request carries the current session's security token, so this must run after
		// sign-in; the shared fragment is wrapped in its own braces per request below.
		String mission = "\"security_token\":\"" + Configuration.getInstance().getSecurityToken() + "\",\"missionId\":" + id;
		// The posts follow the mission's states in order: assign with a time of 5, arrived,
		// seated, the finished info, then the cash flow.
		post("/driver/mission/assign", "{" + mission + ",\"time\":5}");
		post("/driver/mission/arrived", "{" + mission + "}");
		post("/driver/mission/seated", "{" + mission + "}");
		post("/php/MissionFinishedInfo", "{" + mission + "}");
		// For a card payment the client's card consent is recorded on the server before the cash
		// flow is posted; cash trips skip it.
		if (billing == 1) {
			server.setCardConsent(id, true, true);
		}
		// billingStatus repeats the number given as paymentType, so 1 means card and 2 cash.
		post("/php/MissionCompleteCashFlow", "{" + mission + ",\"paymentInfo\":{\"billingStatus\":" + billing + "}}");
		// Fails the calling test right here if the server did not reach the completed state,
		// rather than later on a screen check.
		assertEquals("completed", server.mission(id).state);
		return id;
	}

	/**
	 * Reads a TextView's text under root; the cast fails if the id names another kind of view, and
	 * a missing id gives a NullPointerException.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The purse's visible page once its cash flow has come. */
	private View pursePage(MainActivity main, int page) {
		android.support.v4.view.ViewPager pager = main.findViewById(R.id.purseContainer);
		// The wait ends only when the requested page is selected, exists as a child and its list
		// has at least one row, which means the cash flow has arrived. The returned child is taken
		// by the same index, so this relies on the pager's children being in page order.
		waitFor("the purse page " + page, () -> pager.getCurrentItem() == page && pager.getChildCount() > page
				&& ((ListView) pager.getChildAt(page).findViewById(R.id.list_view)).getCount() > 0);
		return pager.getChildAt(page);
	}

	/**
	 * Formats an amount as the screens are expected to show it: whole values lose their fraction,
	 * so 1590.0 gives "1590" while 12.5 gives "12.5".
	 */
	private static String money(double value) {
		return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
	}

	@Test
	public void thePurseShowsTheTripsIncomeAndTheNewBalance() throws Exception {
		Intent intent = LoginTest.signIn(this, "1001", "1234");
		long id = paidTrip(1);
		// The first cash line of server driver 1 holds this card trip's income; it is read before
		// the screen is built so the screen has a known value to match.
		JsonNode line = server.driver(1).cash.get(0);
		double income = line.path("income").asDouble();
		assertTrue(income > 0);

		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		main.findViewById(R.id.purse).performClick();
		View page = pursePage(main, 0);
		// The purse opens on the whole-period page, and for this driver the period switch is
		// hidden.
		assertEquals("Весь период", MainScreenTest.status(main));
		assertFalse(main.findViewById(R.id.change_period).isShown());
		assertEquals(money(income), text(page, R.id.coming));
		assertEquals("0", text(page, R.id.consumption));
		// The balance shown must equal both the server's balance and the starting 1500 plus this
		// trip's income; for example, an income of 90 must show "1590".
		assertEquals(money(server.driver(1).balance), text(page, R.id.money));
		assertEquals(money(1500 + income), text(page, R.id.money));

		// The first row is the top-up caused by the trip, with its route in parentheses.
		View row = ((ListView) page.findViewById(R.id.list_view)).getChildAt(0);
		assertEquals("Пополнение ЛС", text(row, R.id.number_mission));
		assertEquals(money(income), text(row, R.id.coming));
		assertEquals("(ул. Пролетарская, 2 - ул. Красноярская, 132)", text(row, R.id.from_to));

		// Back returns to the main panel: the status turns free, the purse pager is hidden and the
		// busy button shows again.
		main.findViewById(R.id.back_fragment).performClick();
		waitFor("the main panel", () -> "Свободен".equals(MainScreenTest.status(main)));
		assertFalse(main.findViewById(R.id.purseContainer).isShown());
		assertTrue(main.findViewById(R.id.busy).isShown());
		// The cash line read at the start is tied to the trip driven above.
		assertEquals(id, line.path("missionId").asLong());
	}

	/**
	 * Driver 2001 pays cash, so the trip produces a commission expense instead of income, and this
	 * driver sees a switch to the current shift's page.
	 */
	@Test
	public void aSalariedDriverSwitchesToTheCurrentShift() throws Exception {
		Intent intent = LoginTest.signIn(this, "2001", "1234");
		paidTrip(2);
		// The commission is read from the first cash line of server driver 3.
		double commission = server.driver(3).cash.get(0).path("expense").asDouble();

		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity main = screen.get();
		main.findViewById(R.id.purse).performClick();
		pursePage(main, 0);
		View period = main.findViewById(R.id.change_period);
		assertTrue(period.isShown());

		period.performClick();
		// Clicking the switch moves the pager to page 1, the current shift, whose balance starts
		// from 500. For example, a commission of 20 shows "20" spent and "480" left.
		View page = pursePage(main, 1);
		assertEquals("За текущую смену", MainScreenTest.status(main));
		assertEquals(money(commission), text(page, R.id.consumption));
		assertEquals(money(500 - commission), text(page, R.id.money));
		View row = ((ListView) page.findViewById(R.id.list_view)).getChildAt(0);
		// The row's title is the write-off label followed by the order number.
		assertTrue(text(row, R.id.number_mission).startsWith("Списание за заказ №"));

		// Shown again, the purse keeps its pages: switching, the shift's page shows its spinner.
		main.findViewById(R.id.back_fragment).performClick();
		main.findViewById(R.id.purse).performClick();
		android.support.v4.view.ViewPager pager = main.findViewById(R.id.purseContainer);
		// Keeps the old shift page so the wait below can tell when the pager has rebuilt its
		// pages.
		View shown = pager.getChildAt(1);
		// Waits for two pages, where page 1 is a new view that has finished loading (its spinner
		// gone).
		waitFor("the pages loaded again", () -> pager.getChildCount() == 2 && pager.getChildAt(1) != shown
				&& pager.getChildAt(1).findViewById(R.id.purse_progressBar).getVisibility() == View.GONE);
		// The switch view found before closing is clicked again, so the purse must keep that same
		// view across hide and show.
		period.performClick();
		// Right after switching, the shift page shows its spinner until data comes; pursePage then
		// waits for the rows.
		assertEquals(View.VISIBLE, pager.getChildAt(1).findViewById(R.id.purse_progressBar).getVisibility());
		pursePage(main, 1);

		// Closed, the main screen leaves none of its panels and pages on the bus.
		assertEquals("[]", panelsLeftOnTheBus(screen).toString());
	}

	@Test
	public void theProfileAndTheHistoryLeadToTheClientCard() throws Exception {
		Intent intent = LoginTest.signIn(this, "1001", "1234");
		// One card trip of driver 1001 gives the history exactly one entry.
		long id = paidTrip(1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

		main.findViewById(R.id.profile).performClick();
		// The name view may not exist until the profile is added, hence the null check before
		// isShown.
		waitFor("the profile", () -> main.findViewById(R.id.nameText) != null && main.findViewById(R.id.nameText).isShown());
		assertEquals("Иван Петров", text(main.getWindow().getDecorView(), R.id.nameText));
		assertEquals("А001АА154", text(main.getWindow().getDecorView(), R.id.autoNumber));
		// The rating text starts with a space, as the profile formats it.
		assertEquals(" 4.8 Отлично", text(main.getWindow().getDecorView(), R.id.ratingText));
		ImageView car = main.findViewById(R.id.car1);
		// The car photo loads asynchronously, so only its arrival is awaited.
		waitFor("the car's photo", () -> car.getDrawable() != null);

		main.findViewById(R.id.history).performClick();
		ListView history = main.findViewById(R.id.listview);
		waitFor("the history", () -> history.isShown() && history.getChildCount() == 1);
		assertFalse(main.findViewById(R.id.nameText).isShown());
		View row = history.getChildAt(0);
		assertEquals("ул. Пролетарская, 2", text(row, R.id.history_from));
		// The expected price goes through Configuration.checkTheTail from the mission's stored
		// totalPrice, so the check follows the app's own formatter.
		assertEquals(Configuration.getInstance().checkTheTail(server.mission(id).paymentInfo.path("totalPrice").asDouble()),
				text(row, R.id.history_price));

		// Clicking a history row opens the client card in view mode 2; showInfoClient at the end
		// opens it in mode 1.
		history.performItemClick(row, 0, 0);
		Intent card = shadowOf(main).getNextStartedActivity();
		assertEquals(ClientCardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals(2, card.getIntExtra("view", 0));
		ClientCardActivity client = Robolectric.buildActivity(ClientCardActivity.class, card).setup().get();
		assertEquals("Анна Иванова", text(client.getWindow().getDecorView(), R.id.detail_name));

		View nameplateButton = client.findViewById(R.id.nameplate);
		assertTrue(nameplateButton.isShown());
		nameplateButton.performClick();
		Intent nameplateIntent = shadowOf(client).getNextStartedActivity();
		assertEquals(NameplateActivity.class.getName(), nameplateIntent.getComponent().getClassName());
		// The controller is kept so the nameplate screen can be recreated as on a rotation.
		ActivityController<NameplateActivity> plate = Robolectric.buildActivity(NameplateActivity.class, nameplateIntent).setup();
		NameplateActivity nameplate = plate.get();
		((EditText) nameplate.findViewById(R.id.text)).setText("Анна Иванова");
		// Confirming the name switches to the nameplate display, detected by its minus button
		// appearing.
		nameplate.findViewById(R.id.ok).performClick();
		waitFor("the nameplate", () -> nameplate.findViewById(R.id.minus) != null);
		assertEquals("Анна Иванова", text(nameplate.getWindow().getDecorView(), R.id.text));
		// Turned, the screen shows the nameplate alone, as before.
		plate.recreate();
		// Recreation posts work to the main looper; idling runs it before the container is
		// inspected.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup container = plate.get().findViewById(R.id.container);
		// Exactly one child: the restored screen must not stack a second nameplate.
		assertEquals(1, container.getChildCount());
		assertEquals("Анна Иванова", text(container, R.id.text));

		client.findViewById(R.id.message_details).performClick();
		// Sending ends by starting a dialog, so its appearance shows the server has recorded the
		// SMS.
		waitFor("the SMS", () -> shadowOf(client).peekNextStartedActivity() != null);
		JsonNode sms = server.state.sms.get(0);
		assertEquals("+79130001122", sms.path("phone").asText());
		// The SMS goes to the client's phone stored with the order, and its text starts with the
		// greeting built from the client's first name.
		assertTrue(sms.path("message").asText().startsWith("Здравствуйте, Анна! Вы забыли вещи"));
		Intent sent = shadowOf(client).getNextStartedActivity();
		assertEquals(DialogSimpleActivity.class.getName(), sent.getComponent().getClassName());
		assertEquals("Смс отправлено клиенту!", sent.getStringExtra(ExtraNames.MESSAGE));

		// Back twice: first from the history to the profile, then from the profile to the main
		// panel.
		main.findViewById(R.id.back_fragment).performClick();
		waitFor("the profile again", () -> main.findViewById(R.id.nameText).isShown() && !history.isShown());
		main.findViewById(R.id.back_fragment).performClick();
		waitFor("the main panel", () -> !main.findViewById(R.id.nameText).isShown());

		main.showInfoClient();
		Intent current = shadowOf(main).getNextStartedActivity();
		assertEquals(ClientCardActivity.class.getName(), current.getComponent().getClassName());
		assertEquals(1, current.getIntExtra("view", 0));
	}

	@Test
	public void aTripWithoutAClientHasNoOneToWriteTo() throws Exception {
		Intent intent = LoginTest.signIn(this, "1001", "1234");
		// With clientInfo null in the order, the client card has no one to send to.
		paidTrip(2, ",\"clientInfo\":null");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		main.findViewById(R.id.profile).performClick();
		waitFor("the profile", () -> main.findViewById(R.id.nameText) != null && main.findViewById(R.id.nameText).isShown());
		main.findViewById(R.id.history).performClick();
		ListView history = main.findViewById(R.id.listview);
		waitFor("the history", () -> history.isShown() && history.getChildCount() == 1);
		history.performItemClick(history.getChildAt(0), 0, 0);
		Intent card = shadowOf(main).getNextStartedActivity();
		ClientCardActivity client = Robolectric.buildActivity(ClientCardActivity.class, card).setup().get();
		client.findViewById(R.id.message_details).performClick();
		// Idles the main looper so any send the click scheduled has run before the SMS list is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.state.sms.isEmpty());
	}

	@Test
	public void newsPopsUpAndReadingMarksItRead() {
		Intent intent = LoginTest.signIn(this, "1001", "1234");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// The unread news item comes up as a dialog fragment tagged news1, added asynchronously
		// after the main screen starts.
		waitFor("the fresh news", () -> main.getFragmentManager().findFragmentByTag("news1") != null);
		DialogFragment fresh = (DialogFragment) main.getFragmentManager().findFragmentByTag("news1");
		waitFor("the dialog", () -> fresh.getView() != null);
		assertEquals("Новый тариф", text(fresh.getView(), R.id.title));
		// Confirming the dialog marks news item 1 read on the server.
		fresh.getView().findViewById(R.id.dialog_big_ok).performClick();
		waitFor("read on the stand-in", () -> server.driver(1).readNews.contains(1L));

		// Switching to the NEWS state shows the full list of three items.
		main.changeStateTo(ApplicationState.NEWS);
		ListView list = main.findViewById(R.id.lvNews);
		waitFor("the news list", () -> list.isShown() && list.getChildCount() == 3);
		assertEquals("Терминалы оплаты", text(list.getChildAt(1), R.id.title));

		// Opening the second row marks item 2 read and fills the details container.
		list.performItemClick(list.getChildAt(1), 1, 1);
		waitFor("read on the stand-in", () -> server.driver(1).readNews.contains(2L));
		View details = main.findViewById(R.id.flNewsDetailsCont);
		waitFor("the item", () -> details.findViewById(R.id.text) != null);
		assertTrue(text(details, R.id.text).startsWith("Пополнить баланс можно в терминалах"));

		main.findViewById(R.id.back_fragment).performClick();
		// The first back removes the details and leaves the list shown; the second back hides the
		// list.
		waitFor("the list again", () -> details.findViewById(R.id.text) == null);
		assertTrue(list.isShown());
		main.findViewById(R.id.back_fragment).performClick();
		waitFor("the main panel", () -> !list.isShown());

		// Shown again, the list comes from the stand-in: read items white, the unread one grey.
		main.changeStateTo(ApplicationState.NEWS);
		// The list reloads asynchronously; waiting on the first row's colour makes sure fresh data
		// is bound before rows 1 and 2 are checked (items 1 and 2 read, item 3 unread).
		waitFor("the news list again", () -> list.isShown() && list.getChildCount() == 3
				&& background(list.getChildAt(0)) == main.getResources().getColor(R.color.bg_dialog));
		assertEquals(main.getResources().getColor(R.color.bg_dialog), background(list.getChildAt(1)));
		assertEquals(main.getResources().getColor(R.color.gray_lite), background(list.getChildAt(2)));
	}

	/**
	 * Returns the fill colour of a news row's root view; the cast fails unless the background is a
	 * ColorDrawable.
	 */
	private static int background(View row) {
		return ((ColorDrawable) row.findViewById(R.id.root).getBackground()).getColor();
	}

	@Test
	public void theRatingListsTheDriversInOrder() {
		LoginTest.signIn(this, "1001", "1234");
		Activity rating = Robolectric.buildActivity(RatingActivity.class).setup().get();
		ListView list = rating.findViewById(R.id.listview);
		// Waits for five rows, since the rating loads asynchronously; each row must be numbered
		// from 1 in list order with the expected name.
		waitFor("the rating", () -> list.getChildCount() == 5);
		String[] names = {"Кузнецов Алексей", "Петров Иван", "Смирнов Сергей", "Волков Дмитрий", "Попов Николай"};
		for (int i = 0; i < names.length; i++) {
			assertEquals(String.valueOf(i + 1), text(list.getChildAt(i), R.id.number));
			assertEquals(names[i], text(list.getChildAt(i), R.id.name));
		}
	}

	@Test
	public void anInvitationReachesTheStandIn() throws Exception {
		LoginTest.signIn(this, "1001", "1234");
		Activity invite = Robolectric.buildActivity(InviteDialogActivity.class).setup().get();
		((EditText) invite.findViewById(R.id.invite_phone_number)).setText("+79139998877");
		// A one-element array lets the anonymous listener set a flag that the wait below can read.
		boolean[] answered = {false};
		// The listener receives InviteFriendResponse through a public onEventMainThread method, as
		// the bus looks for.
		Object onAnswer = new Object() {
			public void onEventMainThread(InviteFriendResponse response) {
				answered[0] = true;
			}
		};
		AppEventBus.getEventBus().registerSilent(onAnswer);
		invite.findViewById(R.id.dialog_invite_enter).performClick();
		// The dialog finishes as soon as it is clicked, before the server has answered.
		assertTrue(invite.isFinishing());
		// Destroyed while the request is still pending, the dialog must not stay held by the bus,
		// yet the test's own listener still gets the answer.
		destroy(invite);
		assertFalse(heldByBus(invite));
		waitFor("the stand-in's answer", () -> answered[0]);
		// Unregistered so the listener does not outlive this test.
		AppEventBus.getEventBus().unregister(onAnswer);
		// The server holds exactly one invite, carrying the typed phone and the signed-in driver's
		// id 1.
		assertEquals(1, server.state.invites.size());
		assertEquals("+79139998877", server.state.invites.get(0).path("phone").asText());
		assertEquals(1, server.state.invites.get(0).path("driverId").asLong());
	}
}

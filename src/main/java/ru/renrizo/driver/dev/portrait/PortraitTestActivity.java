/*
 * Builds a set of preview screens and dialogs from layout resources, each filled with fixed sample
 * data. onCreate picks the screen shown at start by calling one of the public methods, currently
 * turboAddMoney, and only then wires up the toolbar. Most screen methods call setContentView,
 * which replaces the whole view tree. infoTrip and stopScreen instead add a layout into
 * container_main of whatever screen is current, and the dialog methods show over the current
 * screen without changing it. The map screens reuse the helpers setButtonsTypeface and
 * initializeFullscreenButton, and list screens hand sample items to an adapter before attaching it
 * to R.id.list_view.
 */
package ru.renrizo.driver.dev.portrait;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.mobileexchange.model.common.NewsInfo;
import ru.renrizo.driver.R;
import ru.renrizo.driver.dev.dialog.BookingReminderDialog;
import ru.renrizo.driver.dev.dialog.CrashMissionTakenByDialog;
import ru.renrizo.driver.dev.dialog.HelpRequestDialog;
import ru.renrizo.driver.dev.dialog.HelpRequestSentDialog;
import ru.renrizo.driver.dev.dialog.LateDialog;
import ru.renrizo.driver.dev.model.Service;
import ru.renrizo.driver.dev.portrait.adapters.BookingListAdapter;
import ru.renrizo.driver.dev.portrait.adapters.NewsListAdapter;
import ru.renrizo.driver.dev.portrait.adapters.OrderListAdapter;
import ru.renrizo.driver.dev.portrait.adapters.RadioMarkAdapter;
import ru.renrizo.driver.dev.portrait.adapters.ReviewListAdapter;
import ru.renrizo.driver.dev.portrait.adapters.ServicesAdapter;
import ru.renrizo.driver.dev.portrait.adapters.SessionWalletAdapter;
import ru.renrizo.driver.dev.portrait.adapters.SupportActionsAdapter;
import ru.renrizo.driver.dev.portrait.adapters.SupportServiceAdapter;
import ru.renrizo.driver.dev.portrait.adapters.TripDetailsAdapter;
import ru.renrizo.driver.dev.portrait.adapters.WalletAdapter;
import ru.renrizo.driver.dev.portrait.model.Order;
import ru.renrizo.driver.dev.view.AddressListView;
import ru.renrizo.driver.dev.view.ServicesPortrait;
import ru.renrizo.driver.dev.view.ServicesView;
import ru.renrizo.driver.utils.Fonts;
import ru.renrizo.driver.utils.Utils;

/**
 * Activity whose public methods each build one preview screen or dialog; only onCreate calls any
 * of them, so showing another screen means changing the call in onCreate.
 */
public class PortraitTestActivity extends ActionBarActivity {

    /**
     * Toolbar found in the layout set during onCreate; later setContentView calls do not update
     * this reference.
     */
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById below, because it calls setContentView and the toolbar
        // is searched in that layout. Any screen method put here must use a layout that contains
        // R.id.toolbar.
        turboAddMoney();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // After this, getSupportActionBar returns the action bar backed by mToolbar, so the next
        // line depends on this call coming first.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Needs mToolbar already assigned, which is why it comes after the lookup above.
        navigationTest();
    }

    /**
     * Gives the toolbar a back-arrow icon whose click only shows a toast; nothing is navigated.
     */
    public void navigationTest(){
        mToolbar.setNavigationIcon(R.drawable.back_arrow);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast uses the application object as its context, not the activity.
                Toast.makeText(getApplication(), "кнопка навигации работает!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the profile layout with five sample reviews in its list.
     */
    public void profileTest() {
        setContentView(R.layout.activity_profile);

        ListView listView = (ListView) findViewById(R.id.list_view);
        ReviewListAdapter adapter = new ReviewListAdapter();
        List<ReviewListAdapter.Review> list = new ArrayList<ReviewListAdapter.Review>();
        // Review takes name, date, text and rating, in that order; the rating is passed as a
        // string, "4.5" or "5".
        list.add(new ReviewListAdapter.Review("BABA HIBABA", "22.12.0228", "Белый снег серый лег на растрескавшейся земле", "4.5"));
        // This row's text is much longer than the others, so the rows have different heights.
        list.add(new ReviewListAdapter.Review("BABA HIBABA", "22.12.0228", "Белый снег серый лег на растрескавшейся земле А я иду по городу шагаю босиком по крышам и по улицам с бетонной мостовой", "4.5"));
        list.add(new ReviewListAdapter.Review("BABA HIBABA", "22.12.0228", "Белый снег серый лег на растрескавшейся земле", "5"));
        list.add(new ReviewListAdapter.Review("BABA HIBABA", "22.12.0228", "Белый снег серый лег на растрескавшейся земле", "4.5"));
        list.add(new ReviewListAdapter.Review("BABA HIBABA", "22.12.0228", "Белый снег серый лег на растрескавшейся земле", "4.5"));
        adapter.setReviews(list);
        listView.setAdapter(adapter);
    }

    /**
     * Shows four sample orders in the default list layout.
     */
    public void ordersTest() {
        setContentView(R.layout.activity_listview_default);

        ListView listView = (ListView) findViewById(R.id.list_view);
        // The adapter is given the activity as its context.
        OrderListAdapter adapter = new OrderListAdapter(this);
        List<String> addresses = new ArrayList<String>();
        addresses.add("Немировича-Данченко, 144");
        addresses.add("Шульца, 14");
        addresses.add("Маркуши, 1441");
        // All four orders share one addresses list instance, so changing that list changes every
        // order.
        List<Order> orders = new ArrayList<Order>();
        // The fourth argument is 120 in the first and last orders and 0 in the other two.
        orders.add(new Order("16 фев", "15:30", 350, 120, addresses));
        orders.add(new Order("16 фев", "15:30", 350, 0, addresses));
        orders.add(new Order("17 фев", "15:30", 350, 0, addresses));
        orders.add(new Order("17 фев", "14:30", 350, 120, addresses));
        adapter.setOrders(orders);
        listView.setAdapter(adapter);

    }

    /**
     * Shows the incoming-order layout with three addresses and four service icons.
     */
    public void incOrderTest() {
        setContentView(R.layout.activity_incoming_order);



        AddressListView addressListView = (AddressListView) findViewById(R.id.address_list);
        List<String> addresses = new ArrayList<String>();
        addresses.add("Немировича-Данченко, 144");
        addresses.add("Шульца, 14");
        addresses.add("Маркуши, 1441");
        // Uses the two-argument initialize with false; orderInfo, offerAccepted and the turbo
        // screens call the one-argument form.
        addressListView.initialize(addresses, false);

        // Services are added one at a time in this order: child, nameplate, large pet, luggage.
        ServicesPortrait servicesPortrait = (ServicesPortrait) findViewById(R.id.services);
        servicesPortrait.addService(Service.CHILD);
        servicesPortrait.addService(Service.NAMEPLATE);
        servicesPortrait.addService(Service.LARGE_PET);
        servicesPortrait.addService(Service.LUGGAGE);
    }

    /**
     * Shows three news rows in the default list layout.
     */
    public void newsTest(){
        setContentView(R.layout.activity_listview_default);

        ListView listView = (ListView) findViewById(R.id.list_view);
        NewsListAdapter adapter = new NewsListAdapter();
        List<NewsInfo> newsInfos = new ArrayList<NewsInfo>();
        // One NewsInfo object is added three times, so the list holds three references to the same
        // item and a change to it shows in every row.
        NewsInfo newsInfo = new NewsInfo();
        newsInfo.setTitle("Breaking news!");
        newsInfo.setTextNews("У меня для вас отличная новость! Ничего не происходит! Совсем! Приятного дня!");
        newsInfos.add(newsInfo);
        newsInfos.add(newsInfo);
        newsInfos.add(newsInfo);
        adapter.setNews(newsInfos);
        listView.setAdapter(adapter);
    }

    /**
     * Stacks the start layout and the busy layout in one container, then fills the busy layout's
     * inner container with the default busy content.
     */
    public void busyAlphaTest(){
        setContentView(R.layout.activity_fragment_test);
        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        LayoutInflater inf = LayoutInflater.from(this);
        // activity_start is added to the container first, and activity_busy is added after it.
        inf.inflate(R.layout.activity_start, container, true);
        // With attachToRoot true, inflate returns container itself, not the new busy view.
        // findViewById therefore searches the whole container, including the start layout's views,
        // and returns the first view with id inner_container.
        ViewGroup busyContainer = (ViewGroup) inf.inflate(R.layout.activity_busy, container, true).findViewById(R.id.inner_container);
        inf.inflate(R.layout.layout_busy_default, busyContainer, true);
    }

    /**
     * Shows four sample orders through the booking adapter instead of the orders adapter.
     */
    public void bookingListTest() {
        setContentView(R.layout.activity_listview_default);

        ListView listView = (ListView) findViewById(R.id.list_view);
        BookingListAdapter adapter = new BookingListAdapter(this);
        List<String> addresses = new ArrayList<String>();
        addresses.add("Немировича-Данченко, 144");
        addresses.add("Шульца, 14");
        addresses.add("Маркуши, 1441");
        List<Order> orders = new ArrayList<Order>();
        // The first two orders use the six-argument constructor with true; the last two use the
        // five-argument form.
        orders.add(new Order("16 фев", "15:30", 350, 0, addresses, true));
        orders.add(new Order("16 фев", "15:30", 350, 0, addresses, true));
        orders.add(new Order("17 фев", "15:30", 350, 0, addresses));
        orders.add(new Order("17 фев", "14:30", 350, 0, addresses));
        adapter.setOrders(orders);
        listView.setAdapter(adapter);
    }

    /**
     * The adapter gets only the context; no items are set here, so any rows come from the adapter
     * itself.
     */
    public void supportServiceTest() {
        setContentView(R.layout.activity_listview_default);

        ListView listView = (ListView) findViewById(R.id.list_view);
        SupportServiceAdapter adapter = new SupportServiceAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Shows three fixed action texts in the default list layout.
     */
    public void supportActionsTest() {
        setContentView(R.layout.activity_listview_default);

        ListView listView = (ListView) findViewById(R.id.list_view);
        SupportActionsAdapter adapter = new SupportActionsAdapter();
        List<String> items = new ArrayList<String>();
        items.add("Выйдите из машины и обернись назад 3 раза");
        items.add("Сделайте подъем с переворотом");
        items.add("После оценки своих действий, развернитесь и гуськом зайдите в багажник машины");
        adapter.setItems(items);
        listView.setAdapter(adapter);
    }

    /**
     * Shows the wallet layout with four entries, then writes expense, income and total figures
     * from the adapter into three text views.
     */
    public void walletTest() {
        setContentView(R.layout.activity_wallet_all);

        WalletAdapter adapter = new WalletAdapter(this);
        List<WalletAdapter.Entry> entries = new ArrayList<WalletAdapter.Entry>();
        entries.add(new WalletAdapter.Entry(1000, "16.01", "12:00", "Прост закинул кто-то"));
        // The only entry with a negative amount, -1000; the other three are +1000.
        entries.add(new WalletAdapter.Entry(-1000, "16.01", "12:00", "Прост закинул кто-то"));
        entries.add(new WalletAdapter.Entry(1000, "16.01", "12:00", "Прост закинул кто-то"));
        entries.add(new WalletAdapter.Entry(1000, "17.01", "12:00", "Прост закинул кто-то"));
        adapter.setItems(entries);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        TextView expense = (TextView) findViewById(R.id.expense);
        // Expenses, income and total come from the adapter after setItems. With the entries above,
        // income is 3000 and expenses are -1000.
        Utils.formatMoney(expense, adapter.getExpenses());

        // Income goes through Utils.formatMoney, the same as expense and total.
        TextView income = (TextView) findViewById(R.id.income);
        Utils.formatMoney(income, adapter.getIncome());

        TextView total = (TextView) findViewById(R.id.total);
        Utils.formatMoney(total, adapter.getTotal());
    }

    /**
     * Builds the map screen with the on-road bottom buttons and the overlay whose fullscreen
     * button hides the bottom panel.
     */
    public void mapRoadToClientTest() {
        setContentView(R.layout.activity_map);
        ViewGroup containerMain = (ViewGroup) findViewById(R.id.container_main);
        ViewGroup containerBottom = (ViewGroup) findViewById(R.id.container_bottom);
        // With attachToRoot true, inflate returns containerBottom, so buttonsPanel refers to that
        // container and not to the inflated layout's root.
        ViewGroup buttonsPanel = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_bottom_on_road, containerBottom, true);
        // Only containerBottom's direct children are styled, so a Button nested inside another
        // group in this layout keeps its typeface.
        setButtonsTypeface(buttonsPanel);
        // overlay is containerMain itself, for the same reason, so the fullscreen lookup searches
        // all of containerMain.
        ViewGroup overlay = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.overlay_buttons, containerMain, true);
        initializeFullscreenButton(overlay, containerBottom);
    }

    /**
     * Finds R.id.fullscreen inside overlay and makes it toggle containerBottom. Both are final so
     * the click listener can capture them.
     */
    public void initializeFullscreenButton(View overlay, final View containerBottom) {
        final ImageView fullscreenButton = (ImageView) overlay.findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only VISIBLE counts as shown: VISIBLE becomes GONE with the halfscreen icon, and
                // GONE or INVISIBLE becomes VISIBLE with the fullscreen icon.
                if (containerBottom.getVisibility() == View.VISIBLE) {
                    containerBottom.setVisibility(View.GONE);
                    fullscreenButton.setImageResource(R.drawable.halfscreen_overlay);
                } else {
                    containerBottom.setVisibility(View.VISIBLE);
                    fullscreenButton.setImageResource(R.drawable.fullscreen_overlay);
                }
            }
        });
    }

    /**
     * Sets Fonts.medium on each direct child of buttonsPanel that is a Button.
     */
    public void setButtonsTypeface(ViewGroup buttonsPanel) {
        for (int i = 0; i < buttonsPanel.getChildCount(); i++) {
            View view = buttonsPanel.getChildAt(i);
            // Non-Button children are skipped, and nested groups are not searched into.
            if (view instanceof Button) {
                ((Button) view).setTypeface(Fonts.medium);
            }
        }
    }

    /**
     * Same as mapRoadToClientTest except that the bottom panel is the in-trip layout.
     */
    public void mapInTripTest() {
        setContentView(R.layout.activity_map);
        ViewGroup containerMain = (ViewGroup) findViewById(R.id.container_main);
        ViewGroup containerBottom = (ViewGroup) findViewById(R.id.container_bottom);
        ViewGroup buttonsPanel = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_bottom_in_trip, containerBottom, true);
        setButtonsTypeface(buttonsPanel);
        ViewGroup overlay = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.overlay_buttons, containerMain, true);
        initializeFullscreenButton(overlay, containerBottom);
    }

    /**
     * Does not call setContentView: it needs the current layout to contain container_main, as
     * activity_map does, for example after mapInTripTest.
     */
    public void infoTrip() {
        ViewGroup containerMain = (ViewGroup) findViewById(R.id.container_main);
        LayoutInflater.from(this).inflate(R.layout.fragment_trip_info, containerMain, true);
        List<String> addresses = new ArrayList<String>();
        addresses.add("Немировича-Данченко, 144");
        addresses.add("Шульца, 14");
        addresses.add("Маркуши, 1441");
        // The address list is found from the activity root after fragment_trip_info has been
        // added, so it is searched in the whole current view tree.
        AddressListView addressListView = (AddressListView) findViewById(R.id.address_list);
        addressListView.initialize(addresses, false);
    }

    /**
     * Opens the late dialog; the listener receives the chosen minute count and shows it in a
     * toast.
     */
    public void dialogLate() {
        LateDialog lateDialog = new LateDialog(this);
        lateDialog.setOnLateButtonClick(new LateDialog.OnLateButtonClick() {
            @Override
            public void onClick(int min) {
                // For min = 5 the toast text starts with "5".
                Toast.makeText(getApplicationContext(), min + " мин кликнуто!", Toast.LENGTH_SHORT).show();
            }
        });
        lateDialog.show();
    }

    /**
     * Adds the stop layout into container_main of the current screen; like infoTrip, it only works
     * after a layout that contains container_main has been set.
     */
    public void stopScreen() {
        ViewGroup containerMain = (ViewGroup) findViewById(R.id.container_main);
        LayoutInflater.from(this).inflate(R.layout.fragment_stop, containerMain, true);
    }

    /**
     * Shows the calculation screen with the cash button highlighted and two panels that swap
     * places when clicked.
     */
    public void calculationScreens(){
        setContentView(R.layout.activity_calculation);
        // Gives the cash view the yellow button background.
        findViewById(R.id.cash).setBackgroundResource(R.drawable.button_yellow_xml);
        // Clicking the no-bonus panel hides that panel and shows the bonus panel; the listener
        // below does the reverse, so exactly one of the two is shown after any click.
        findViewById(R.id.no_bonus_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time through the activity, so it finds whatever bonus_layout
                // is in the current content view.
                findViewById(R.id.bonus_layout).setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.bonus_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.no_bonus_layout).setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows five service rows with prices, with item clicks handled by the adapter's own listener.
     */
    public void calculationServicesScreen() {
        setContentView(R.layout.activity_listview_default);

        List<ServicesAdapter.Service> services = new ArrayList<ServicesAdapter.Service>();
        // Service takes price and name, or price, name and a description; this first item has
        // price 0 and no description.
        services.add(new ServicesAdapter.Service(0, "Дети"));
        services.add(new ServicesAdapter.Service(50, "Багаж в салоне", "Багаж не вошел в багажник"));
        services.add(new ServicesAdapter.Service(50, "Провоз мелких животных", "Требуется контейнер"));
        services.add(new ServicesAdapter.Service(100, "Провоз больших животных", "Требуется подстилка"));
        services.add(new ServicesAdapter.Service(100, "Встреча с табличкой"));

        ServicesAdapter adapter = new ServicesAdapter();
        adapter.setItems(services);

        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        // Item clicks use the listener the adapter supplies, so the adapter handles its own
        // selection.
        listView.setOnItemClickListener(adapter.getDefaultOnItemClickListener());
    }

    /**
     * Shows four refusal reasons as radio-style rows; the adapter's default listener handles taps.
     */
    public void refuseReasonsScreen() {
        setContentView(R.layout.activity_refuse_reasons);

        List<String> reasons = new ArrayList<String>();
        reasons.add("Кончился бензин");
        reasons.add("Попал в дтп");
        reasons.add("Клиент не отвечает");
        reasons.add("Другая причина");

        RadioMarkAdapter adapter = new RadioMarkAdapter();
        adapter.setItems(reasons);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter.getDefaultOnItemClickListener());
    }

    /**
     * Shows four identical trip details of cost 100 and writes the adapter's total cost into
     * R.id.total.
     */
    public void tripDetails() {
        setContentView(R.layout.activity_trip_details);

        List<TripDetailsAdapter.TripDetail> details = new ArrayList<TripDetailsAdapter.TripDetail>();
        details.add(new TripDetailsAdapter.TripDetail("Подача машины", "включено 3км", 100));
        details.add(new TripDetailsAdapter.TripDetail("Подача машины", "включено 3км", 100));
        details.add(new TripDetailsAdapter.TripDetail("Подача машины", "включено 3км", 100));
        details.add(new TripDetailsAdapter.TripDetail("Подача машины", "включено 3км", 100));
        TripDetailsAdapter adapter = new TripDetailsAdapter();
        adapter.setItems(details);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        TextView total = (TextView) findViewById(R.id.total);
        // The total comes from the adapter's items. With four details of 100 each, it is 400.
        total.setText(String.valueOf(adapter.getTotalCost()));
    }

    /**
     * Opens the booking reminder dialog for time "12:00" with three addresses.
     */
    public void bookingReminder() {
        BookingReminderDialog dialog = new BookingReminderDialog(this);

        List<String> addresses = new ArrayList<String>();
        addresses.add("Немировича-Данченко, 144");
        addresses.add("Шульца, 14");
        addresses.add("Маркуши, 1441");
        // The content is set before show, so the dialog has its data when it first appears.
        dialog.setContent("12:00", addresses);
        dialog.show();
    }

    /**
     * Shows the order-info layout with two addresses and three service icons, with the service
     * text hidden.
     */
    public void orderInfo() {
        setContentView(R.layout.activity_order_info);
        AddressListView addressListView = (AddressListView) findViewById(R.id.address_list);
        List<String> addresses = new ArrayList<String>();
        addresses.add("Немировича-Данченко, 144");
        addresses.add("Шульца, 14");
        addressListView.initialize(addresses);

        ServicesView servicesView = (ServicesView) findViewById(R.id.services_view);
        // hideText(true) is called before any service is added.
        servicesView.hideText(true);
        servicesView.addService(Service.CHILD);
        servicesView.addService(Service.LARGE_PET);
        servicesView.addService(Service.LUGGAGE);
    }

    /**
     * Sets the crash-support layout and adds nothing to it.
     */
    public void crashSupport() {
        setContentView(R.layout.activity_support_crash);

    }

    /**
     * Shows the crash-mission dialog with no data passed in.
     */
    public void crashMissionTakenByDialog() {
        CrashMissionTakenByDialog dialog = new CrashMissionTakenByDialog(this);
        dialog.show();
    }

    /**
     * Builds a HelpRequestSentDialog with the BROKEN constant and keeps it typed as a plain
     * Dialog.
     */
    public void crashMissionSent() {
        Dialog dialog = new HelpRequestSentDialog(this, HelpRequestSentDialog.BROKEN);
        dialog.show();
    }

    /**
     * Builds the map screen with the crash-mission bottom panel and lays the car details view over
     * the map until on_map is clicked.
     */
    public void mapRoadToCrashMission() {
        setContentView(R.layout.activity_map);
        final ViewGroup containerMain = (ViewGroup) findViewById(R.id.container_main);
        ViewGroup containerBottom = (ViewGroup) findViewById(R.id.container_bottom);
        // attachToRoot is true, so group refers to containerBottom itself.
        ViewGroup group = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_bottom_crash_mission, containerBottom, true);

        // attachToRoot is false, so inflate returns the new view itself; it is kept in about so
        // the click handler can remove that exact view.
        final View about = LayoutInflater.from(this).inflate(R.layout.fragment_crash_about_car, containerMain, false);
        containerMain.addView(about);
        // on_map is searched in the whole content view, not only inside about.
        findViewById(R.id.on_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                containerMain.removeView(about);
                // Clearing the listener makes a second click do nothing, instead of trying to
                // remove a view that is already gone.
                v.setOnClickListener(null);
            }
        });
    }

    /**
     * Shows a HelpRequestDialog built with the BROKEN constant.
     */
    public void crashMissionRequestDialog() {
        HelpRequestDialog dialog = new HelpRequestDialog(this, HelpRequestDialog.BROKEN);
        dialog.show();
    }

    /**
     * Shows the wallet layout with six session entries and fills expense, income and total from
     * the adapter.
     */
    public void walletPerSession() {
        setContentView(R.layout.activity_wallet_all);

        SessionWalletAdapter adapter = new SessionWalletAdapter(this);
        List<SessionWalletAdapter.Model> list = new ArrayList<SessionWalletAdapter.Model>();
        // Model takes a text, two integer amounts and a date; the dates group the six rows as four
        // on 16.01 and two on 17.01.
        list.add(new SessionWalletAdapter.Model("кто-то закинул через терминал", 0, 2000, "16.01"));
        list.add(new SessionWalletAdapter.Model("кто-то закинул через терминал", 1500, 2000, "16.01"));
        list.add(new SessionWalletAdapter.Model("кто-то закинул через терминал", 1200, 0, "16.01"));
        list.add(new SessionWalletAdapter.Model("кто-то закинул через терминал", 200, 2000, "16.01"));
        list.add(new SessionWalletAdapter.Model("кто-то закинул через терминал", 0, 2000, "17.01"));
        list.add(new SessionWalletAdapter.Model("кто-то закинул через терминал", 0, 2000, "17.01"));
        adapter.setItems(list);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        TextView expense = (TextView) findViewById(R.id.expense);
        Utils.formatMoney(expense, adapter.getExpenses());

        TextView income = (TextView) findViewById(R.id.income);
        Utils.formatMoney(income, adapter.getIncome());

        TextView total = (TextView) findViewById(R.id.total);
        // Unlike expense and income, the total is written with String.valueOf and not through
        // Utils.formatMoney.
        total.setText(String.valueOf(adapter.getTotal()));
    }

    /**
     * Shows the offer-accepted layout with three addresses and three service icons.
     */
    public void offerAccepted() {
        setContentView(R.layout.activity_offer_accepted);
        List<String> addresses = new ArrayList<String>();
        addresses.add("Немировича-Данченко, 144");
        addresses.add("Шульца, 14");
        addresses.add("Маркуши, 1441");
        AddressListView addressListView = (AddressListView) findViewById(R.id.address_list);
        addressListView.initialize(addresses);
        ServicesPortrait servicesPortrait = (ServicesPortrait) findViewById(R.id.services);
        servicesPortrait.addService(Service.CHILD);
        servicesPortrait.addService(Service.LARGE_PET);
        servicesPortrait.addService(Service.NAMEPLATE);
    }

    /**
     * Shows the help-request-sent dialog with the UNDER_ATTACK constant.
     */
    public void underAttackDialog() {
        HelpRequestSentDialog dialog = new HelpRequestSentDialog(this, HelpRequestSentDialog.UNDER_ATTACK);
        dialog.show();
    }

    /**
     * Same stacking as busyAlphaTest, but the inner container gets the salary busy layout.
     */
    public void busyAllowedRest() {
        setContentView(R.layout.activity_fragment_test);
        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        LayoutInflater inf = LayoutInflater.from(this);
        inf.inflate(R.layout.activity_start, container, true);
        ViewGroup busyContainer = (ViewGroup) inf.inflate(R.layout.activity_busy, container, true).findViewById(R.id.inner_container);
        inf.inflate(R.layout.layout_busy_salary, busyContainer, true);
    }

    /**
     * Same stacking as busyAlphaTest, but the inner container gets the paid-rest busy layout.
     */
    public void busyPaidRest() {
        setContentView(R.layout.activity_fragment_test);
        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        LayoutInflater inf = LayoutInflater.from(this);
        inf.inflate(R.layout.activity_start, container, true);
        ViewGroup busyContainer = (ViewGroup) inf.inflate(R.layout.activity_busy, container, true).findViewById(R.id.inner_container);
        inf.inflate(R.layout.layout_busy_paid_rest, busyContainer, true);
    }

    /**
     * Builds the map screen with the in-trip bottom panel and adds the changed-route layout into
     * container_top.
     */
    public void changeRoute() {
        setContentView(R.layout.activity_map);
        ViewGroup containerMain = (ViewGroup) findViewById(R.id.container_main);
        ViewGroup containerBottom = (ViewGroup) findViewById(R.id.container_bottom);
        ViewGroup bottomPanel = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_bottom_in_trip, containerBottom, true);
        ViewGroup containerTop = (ViewGroup) findViewById(R.id.container_top);
        // The changed-route layout goes into container_top, the only screen here that uses that
        // container.
        LayoutInflater.from(this).inflate(R.layout.layout_changed_route, containerTop, true);
    }

    /**
     * Shows the free turbo order layout with three addresses, one child service and the
     * accept-or-raise panel at the bottom.
     */
    public void freeTurboOrder() {
        setContentView(R.layout.activity_free_turbo_order);

        List<String> addresses = new ArrayList<String>();
        addresses.add("Немировича-Данченко, 144");
        addresses.add("Шульца, 14");
        addresses.add("Маркуши, 1441");
        AddressListView addressListView = (AddressListView) findViewById(R.id.address_list);
        addressListView.initialize(addresses);

        ServicesPortrait servicesPortrait = (ServicesPortrait) findViewById(R.id.services);
        servicesPortrait.addService(Service.CHILD);

        ViewGroup container = (ViewGroup) findViewById(R.id.container_bottom);
        // The two-argument inflate attaches the layout to container because a non-null root is
        // passed.
        LayoutInflater.from(this).inflate(R.layout.layout_turbo_accept_or_raise, container);
    }

    /**
     * Builds the same dialog as crashMissionRequestDialog, a HelpRequestDialog with the BROKEN
     * constant.
     */
    public void underAttackHelpDialog() {
        HelpRequestDialog dialog = new HelpRequestDialog(this, HelpRequestDialog.BROKEN);
        dialog.show();
    }

    /**
     * Same layout and data as freeTurboOrder; only the bottom panel differs, here the arrival-time
     * layout.
     */
    public void turboOrderWillBeIn() {
        setContentView(R.layout.activity_free_turbo_order);

        List<String> addresses = new ArrayList<String>();
        addresses.add("Немировича-Данченко, 144");
        addresses.add("Шульца, 14");
        addresses.add("Маркуши, 1441");
        AddressListView addressListView = (AddressListView) findViewById(R.id.address_list);
        addressListView.initialize(addresses);

        ServicesPortrait servicesPortrait = (ServicesPortrait) findViewById(R.id.services);
        servicesPortrait.addService(Service.CHILD);

        ViewGroup container = (ViewGroup) findViewById(R.id.container_bottom);
        LayoutInflater.from(this).inflate(R.layout.layout_arrival_time, container);
    }

    /**
     * Same layout and data as freeTurboOrder with the increase panel at the bottom; onCreate calls
     * this method, so its layout must contain R.id.toolbar.
     */
    public void turboAddMoney() {
        setContentView(R.layout.activity_free_turbo_order);

        List<String> addresses = new ArrayList<String>();
        addresses.add("Немировича-Данченко, 144");
        addresses.add("Шульца, 14");
        addresses.add("Маркуши, 1441");
        AddressListView addressListView = (AddressListView) findViewById(R.id.address_list);
        addressListView.initialize(addresses);

        ServicesPortrait servicesPortrait = (ServicesPortrait) findViewById(R.id.services);
        servicesPortrait.addService(Service.CHILD);

        ViewGroup container = (ViewGroup) findViewById(R.id.container_bottom);
        LayoutInflater.from(this).inflate(R.layout.layout_turbo_increase, container);
    }

}

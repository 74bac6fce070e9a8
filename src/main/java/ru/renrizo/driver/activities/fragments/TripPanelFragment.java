/*
 * Shows the current trip's price, client name, addresses and distance, reading them from the
 * current mission held by the Configuration singleton. onCreateView inflates the layout,
 * subscribes two event-bus listeners and calls update. update looks up the tariff for the
 * mission's auto type, computes the price through setPrice and fills the address list. onResume
 * and becoming visible both repeat update. An UpdateInTripPriceEvent reprices through updateInfo,
 * an UpdatePanelEvent redraws fields for the ARRIVED or REROUTING state, and updateMissionInfo
 * fills the panel from a mission and location passed in.
 */
package ru.renrizo.driver.activities.fragments;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.MissionAddressesInfo;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.common.rates.AutoClassRateInfoV2;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.event.UpdateInTripPriceEvent;
import ru.renrizo.driver.event.UpdatePanelEvent;

/**
 * Used to show trip details
 */
public class TripPanelFragment extends Fragment {
    private View mView;
    /**
     * Tariff for the mission's auto type, which setPrice reads for base price, included distance,
     * per-km price and per-minute waiting rate; it stays null until onCreateView, update,
     * updateInfo or updateMissionInfo assigns it.
     */
    private AutoClassRateInfoV2 autoClassRateInfo;

    /**
     * Reprices the panel through updateInfo each time an UpdateInTripPriceEvent arrives; it is
     * registered and unregistered together with onDriverInfoUpdated.
     */
    private Object onUpdateInTripPriceEvent = new Object() {
        public void onEventMainThread(UpdateInTripPriceEvent event) {
            updateInfo();
        }
    };
    /**
     * Subscriber for panel state changes. It is registered in onCreateView and unregistered in
     * onDestroyView.
     */
    private Object onDriverInfoUpdated = new Object() {
        private String[] addressArray;

        public void onEventMainThread(UpdatePanelEvent event) {
            switch (event.getState()) {
                case ARRIVED:
                    // On arrival the shown price is the mission's expected price, truncated by the
                    // int cast, so 349.9 shows as 349.
                    int cost = (int) Configuration.getInstance().getCurrentMissionInfo().getExpectedPrice();
                    setTextValue(R.id.value_price, String.valueOf(cost));
                    // A mission without client info leaves the name as it is, as update does.
                    if (Configuration.getInstance().getCurrentMissionInfo().getClientInfo() != null) {
                        String name = Configuration.getInstance().getCurrentMissionInfo().getClientInfo().getFirstName() + " " +
                                Configuration.getInstance().getCurrentMissionInfo().getClientInfo().getLastName();
                        setTextValue(R.id.trip_client_name, name);
                    }
                    // The destination address goes into the addressFrom_trip view, and the
                    // distance is shown truncated to an int.
                    setTextValue(R.id.addressFrom_trip, Configuration.getInstance().getCurrentMissionInfo().getAddressTo());
                    setTextValue(R.id.trip_distance, String.valueOf((int) Configuration.getInstance().getDistance()));
                    setAddressTo(Configuration.getInstance().getCurrentMissionInfo());
                    break;
                case REROUTING:
                    // While rerouting, the list holds a single entry: the destination address and
                    // city joined by a space, in place of the mission's address entries.
                    ListView lAddress = (ListView) mView.findViewById(R.id.address_to_array);
                    String[] address = { Configuration.getInstance().getCurrentMissionInfo().getAddressTo() + " " + Configuration.getInstance().getCurrentMissionInfo().getCityTo() };
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mView.getContext(), R.layout.list_item_address, R.id.text, address);
                    lAddress.setAdapter(adapter);
                    break;
            }
        }
    };


    /**
     * Both subscribers are added here and removed in onDestroyView, so events reach this fragment
     * only while its view exists.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppEventBus.getEventBus().registerSilent(onUpdateInTripPriceEvent);
        mView = inflater.inflate(R.layout.trip_panel, container, false);
        AppEventBus.getEventBus().registerSilent(onDriverInfoUpdated);


        // Without a current mission the tariff keeps its previous value and update does nothing.
        if(Configuration.getInstance().getCurrentMissionInfo() != null)
            autoClassRateInfo = Configuration.getInstance().getAutoClassRateInfo(Configuration.getInstance().getCurrentMissionInfo().getAutoType());
        update();

        return mView;
    }

    /**
     * Unregisters both subscribers first, so no handler touches the panel's views after they are
     * torn down.
     */
    public void onDestroyView() {
        AppEventBus.getEventBus().unregister(onUpdateInTripPriceEvent);
        AppEventBus.getEventBus().unregister(onDriverInfoUpdated);
        super.onDestroyView();
    }

    public void onResume() {
        super.onResume();
        update();
    }

    /**
     * Showing a hidden fragment does not trigger onResume, so the panel is refreshed here when it
     * becomes visible again.
     */
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) update();

    }

    /**
     * Replaces the destination list's adapter with one built from getAddressArray, using
     * list_item_address rows and their R.id.text view.
     */
    public void setAddressTo(MissionInfo currentMissionInfo) {
        ListView lAddress = (ListView) mView.findViewById(R.id.address_to_array);
        String[] address = getAddressArray(currentMissionInfo);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mView.getContext(), R.layout.list_item_address, R.id.text, address);
        lAddress.setAdapter(adapter);
    }

    /**
     * Builds one string per mission address entry: the address, a space, then the destination
     * city. A null city is replaced by an empty string on the mission object itself, so each entry
     * then ends in a space. An empty entry list gives an empty array. For example, entries A and B
     * with city C give "A C" and "B C".
     */
    public String[] getAddressArray(MissionInfo missionInfo) {
        List<MissionAddressesInfo> listAddress = missionInfo.getMissionAddressesInfos();
        String[] address = new String[listAddress.size()];
        if (listAddress.size() > 0) {
            for (int i = 0; i < listAddress.size(); i++) {
                if (missionInfo.getCityTo() == null) {
                    missionInfo.setCityTo("");
                }
                address[i] = listAddress.get(i).getAddress() + " " + missionInfo.getCityTo();
            }
        }
        return address;
    }

    /**
     * Reprices the current mission after a price event: fills a null destination with an empty
     * string, reloads the tariff and calls setPrice. The distance field is refreshed even when
     * there is no mission.
     */
    public void updateInfo() {

        if(Configuration.getInstance().getCurrentMissionInfo() != null) {
            if (Configuration.getInstance().getCurrentMissionInfo().getAddressTo() == null)
                Configuration.getInstance().getCurrentMissionInfo().setAddressTo("");

            MissionInfo info = Configuration.getInstance().getCurrentMissionInfo();
            autoClassRateInfo = Configuration.getInstance().getAutoClassRateInfo(info.getAutoType());

            if (Configuration.getInstance().getCurrentMissionInfo().getAddressTo() == null)
                Configuration.getInstance().getCurrentMissionInfo().setAddressTo("");

            setPrice(info);

        }
        Log.d("test", "distance");
        setTextValue(R.id.trip_distance, String.valueOf((int) Configuration.getInstance().getDistance()));

    }


    /**
     * Computes the price written to value_price, and does nothing without a current mission. With
     * a non-empty destination and no rerouting, the base is the mission's expected price.
     * Otherwise the base is the tariff price, plus each selected option's price, plus the per-km
     * price for every whole unit of distance beyond the included distance. Pause time and waiting
     * minutes are then each charged at the per-minute waiting rate.
     */
    public void setPrice(MissionInfo info) {

        int distance;
        int cost = 0;

        if (Configuration.getInstance().getCurrentMissionInfo() != null) {
            if(Configuration.getInstance().getCurrentMissionInfo().getAddressTo() == null)
                Configuration.getInstance().getCurrentMissionInfo().setAddressTo("");

        if((Configuration.getInstance().getCurrentMissionInfo().getAddressTo().length()>=1)
                && !Configuration.getInstance().isRerouting()){
            cost = (int)Configuration.getInstance().getCurrentMissionInfo().getExpectedPrice();
        }
        else{
            // Distance is truncated to an int before the comparison with the included distance.
            distance = (int) Configuration.getInstance().getDistance();
            cost = autoClassRateInfo.getPrice();

            if (info.getOptions().size() > 0) {
                // Each option id is looked up through Configuration, and its price is truncated to
                // an int before it is added.
                for (int i : info.getOptions()) {
                    cost += (int) Configuration.getInstance().getOption(i).getPrice();
                }
            }

            // For example, 10 included, distance 13 and a per-km price of 20 add 3 * 20 = 60.
            if (distance > autoClassRateInfo.getKmIncluded()) {
                cost += (distance - autoClassRateInfo.getKmIncluded()) * autoClassRateInfo.getPriceKm();
            }
        }
            //расчет  стоимости если стоим
            if ((Configuration.getInstance().getPause_time() != 0) && (autoClassRateInfo != null))
                cost += Configuration.getInstance().getPause_time() * autoClassRateInfo.getPerMinuteWaitAmount();

            //отсчет стоимости если ждем подачи авто
            long secondsWait = Configuration.getInstance().getWaiteSeconds();

            int minutes;
            // Waiting is billed per started minute: 61 seconds gives 2 minutes, 120 gives 2, and 0
            // gives 0.
            if (secondsWait%60!=0)
            {
                minutes = (int) (secondsWait/60+1);
            }else
            {
                minutes = (int) secondsWait/60;
            }

            // Waiting is charged only when a tariff is known; otherwise the cost is shown without
            // it.
            if (autoClassRateInfo!=null)
            {
                LogUtil.log( "WaitSeconds = " + secondsWait + " minutes = "+ minutes+" price = "+autoClassRateInfo.getPerMinuteWaitAmount()*minutes);
                if (minutes>0) cost+=autoClassRateInfo.getPerMinuteWaitAmount()*minutes;
            }

            setTextValue(R.id.value_price, String.valueOf(cost));
        }
    }

    /**
     * Full refresh from the current mission: reloads the tariff, fills a null destination,
     * reprices, rebuilds the address list and shows the timer caption. Client name, destination
     * text and distance are written only when the mission has client info.
     */
    public void update() {
        if(Configuration.getInstance().getCurrentMissionInfo() != null) {
            MissionInfo info = Configuration.getInstance().getCurrentMissionInfo();
            autoClassRateInfo = Configuration.getInstance().getAutoClassRateInfo(info.getAutoType());

            if(info.getAddressTo() == null)
                Configuration.getInstance().getCurrentMissionInfo().setAddressTo("");

            setPrice(Configuration.getInstance().getCurrentMissionInfo());
            setAddressTo(Configuration.getInstance().getCurrentMissionInfo());
            mView.findViewById(R.id.timer_minutes_caption).setVisibility(View.VISIBLE);

            if(Configuration.getInstance().getCurrentMissionInfo()!=null){
                if(Configuration.getInstance().getCurrentMissionInfo().getClientInfo()!= null){
                    String name = Configuration.getInstance().getCurrentMissionInfo().getClientInfo().getFirstName() + " " +
                            Configuration.getInstance().getCurrentMissionInfo().getClientInfo().getLastName();
                    setTextValue(R.id.trip_client_name, name);
                    setTextValue(R.id.addressFrom_trip, Configuration.getInstance().getCurrentMissionInfo().getAddressTo());
                    setTextValue(R.id.trip_distance, String.valueOf((int) Configuration.getInstance().getDistance()));
                }
            }
        }
    }

    /**
     * Fills the panel from the mission passed in rather than the current one. It shows the
     * mission's stored price instead of a computed one and hides the timer caption. The mission
     * must carry client info and a destination location, since both are read without checks.
     */
    public void updateMissionInfo(MissionInfo missionInfo, Location crashLoc) {
        autoClassRateInfo = Configuration.getInstance().getAutoClassRateInfo(missionInfo.getAutoType());

        if(missionInfo.getAddressTo() == null)
            missionInfo.setAddressTo("");

        setTextValue(R.id.value_price, String.valueOf(missionInfo.getPrice()));
        setAddressTo(missionInfo);
        String name = missionInfo.getClientInfo().getFirstName()
                + " " + missionInfo.getClientInfo().getLastName();
        setTextValue(R.id.trip_client_name, name);
        setTextValue(R.id.addressFrom_trip, missionInfo.getAddressTo());

        Location locTo = new Location("to");
        locTo.setLongitude(missionInfo.getLocationTo().getLongitude());
        locTo.setLatitude(missionInfo.getLocationTo().getLatitude());
        // distanceTo returns metres, and the int cast applies before the division, so the result
        // is whole kilometres rounded down: 2750.4 m shows as 2.
        setTextValue(R.id.trip_distance,
                String.valueOf((int) crashLoc
                        .distanceTo(locTo) / 1000));
        mView.findViewById(R.id.timer_minutes_caption).setVisibility(View.GONE);
    }

    /**
     * Text is written only if the id resolves to a view in this panel, so a layout without that
     * field is skipped.
     */
    public void setTextValue(int resId, String value) {
        if (resolveTextView(resId) != null)
            resolveTextView(resId).setText(value);
    }

    public TextView resolveTextView(int id) {
        return (TextView) mView.findViewById(id);
    }
}

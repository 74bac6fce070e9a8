/*
 * Shows the driver's free rest as elapsed, total and remaining minutes. onCreateView inflates the
 * layout and subscribes onRestTick to AppEventBus, and onDestroyView unsubscribes it. Each
 * free-rest EventRestTick refreshes the elapsed and remaining counts. The total comes from the
 * first requisite entry and is filled in when the fragment becomes visible.
 */
package ru.renrizo.driver.salary_driver;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.driver.DriverRequisiteInfoV2;
import ru.renrizo.driver.R;
import ru.renrizo.driver.activities.MainActivity;

public class FragmentFreeRest extends Fragment{
    TextView currentMins;
    TextView totalMin;
    TextView leftMin;
    /**
     * Ticks for paid rest are ignored here, so one tick stream can drive both this screen and
     * FragmentPayRest.
     */
    public Object onRestTick = new Object(){
        public void onEventMainThread(EventRestTick event) {
            if (event.isFreeRest()){
                currentMins.setText(String.valueOf(event.getSeconds()/60));

                int totalInMin = SalaryDriverController.getsInstance(getActivity()).getmSalaryDriverConfig().getmListRequisiteInfo().get(0).getCountMinutesOfRest();
                // Seconds are truncated to whole minutes: with 125 seconds and an allowance of 30,
                // elapsed shows 2 and left shows 28.
                leftMin.setText(String.valueOf(totalInMin - (event.getSeconds()/60)));
             }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.free_rest, container, false);
        currentMins = (TextView) view.findViewById(R.id.currentMin);
        totalMin = (TextView) view.findViewById(R.id.totalMin);
        leftMin = (TextView) view.findViewById(R.id.leftMin);


        AppEventBus.getEventBus().registerSilent(onRestTick);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops later ticks from writing into TextViews of a destroyed view.
        AppEventBus.getEventBus().unregister(onRestTick);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is shown or hidden, not when it is first added, and updates
        // the status line and total only on becoming visible.
        if(!hidden) {
            ((MainActivity)getActivity()).setTextValue(R.id.main_status, "Бесплатный отдых");

            SalaryDriverConfig salaryConfig = SalaryDriverController.getsInstance(getActivity()).getmSalaryDriverConfig();
            if (salaryConfig != null && salaryConfig.getmListRequisiteInfo() != null) {
                int totalRest = salaryConfig.getmListRequisiteInfo().get(0).getCountMinutesOfRest();
                String rest = String.valueOf(totalRest);
                totalMin.setText(rest);
            }
        }
    }
}

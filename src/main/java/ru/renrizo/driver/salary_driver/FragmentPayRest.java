/*
 * Shows paid rest as elapsed minutes and their running cost. onCreateView subscribes two handlers
 * to AppEventBus and starts MinRestCostTask for the per-minute price property. The
 * PropertyResponse handler stores that price and unsubscribes itself. Each non-free EventRestTick
 * then multiplies the elapsed minutes by that price. Until the price arrives, mMinCost is 0, so
 * the cost shows 0.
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
import ru.renrizo.common.mobileexchange.model.web.PropertyRequest;
import ru.renrizo.common.mobileexchange.model.web.PropertyResponse;
import ru.renrizo.driver.R;
import ru.renrizo.driver.activities.MainActivity;
import ru.renrizo.driver.tasks.MinRestCostTask;

public class FragmentPayRest extends Fragment {

    public Object onRestTick = new Object(){
        public void onEventMainThread(EventRestTick event) {
            if (!event.isFreeRest()) {
                minValue.setText(String.valueOf(event.getSeconds()/60));

                // Seconds are cut to whole minutes before multiplying: at a price of 5 and 190
                // seconds, minutes is 3 and the cost shows 15.
                costRest.setText(String.valueOf(mMinCost * (int) (event.getSeconds()/60)));
            }

        }
    };

    public Object onRestMinCost = new Object(){
        public void onEventMainThread(PropertyResponse event) {
            try {
                // Unsubscribing before parsing means only the first PropertyResponse is taken,
                // even when its value is not a number and parseInt throws.
                AppEventBus.getEventBus().unregister(this);
                mMinCost = Integer.parseInt(event.getPropValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private int mMinCost;
    private TextView minValue;
    private TextView costRest;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_rest, container, false);
        minValue = (TextView) view.findViewById(R.id.currentRestValue);
        costRest = (TextView) view.findViewById(R.id.currentCost);

        AppEventBus.getEventBus().registerSilent(onRestTick);
        AppEventBus.getEventBus().registerSilent(onRestMinCost);
        PropertyRequest req = new PropertyRequest();
        req.setPropName("cost_pay_rest_driver_in_minutes");
        // The task starts after both subscriptions, so its response cannot be posted before the
        // price handler is listening.
        MinRestCostTask task = new MinRestCostTask();
        task.execute(req);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Only the tick handler is removed here; the price handler removes itself when its
        // response arrives.
        AppEventBus.getEventBus().unregister(onRestTick);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called on show/hide changes; the status line is set only when the fragment becomes
        // visible.
        if(!hidden) {
            ((MainActivity)getActivity()).setTextValue(R.id.main_status, "Платный отдых");
        }
    }
}

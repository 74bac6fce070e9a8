/*
 * Shows the extra services priced for the driver's current mission as a list and lets the driver
 * change which ones are ticked. onCreate takes the mission's ticked option ids, posts a
 * ServicePriceRequest on the event bus and registers a handler. The first ServicePriceResponse
 * builds one row per price, ticking those already chosen, and binds the adapter. On back, the
 * adapter's ticked ids are compared in order with the starting ones. If they differ they are
 * stored on the mission, and the boolean "changed" extra in the result tells the caller.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.common.ServicePriceRequest;
import ru.renrizo.common.mobileexchange.model.common.ServicePriceResponse;
import ru.renrizo.common.mobileexchange.model.common.rates.ServicePriceInfo;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.adapters.ServicesAdapter;
import ru.renrizo.driver.models.Services;

public class ServicesActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    /**
     * Rows for the adapter; updateView only appends to this list and never clears it.
     */
    private List<Services> rowItems = new ArrayList<Services>();
    private ServicesAdapter mAdapter;
    private List<CheckBox> checkBoxes;
    /**
     * Option ids ticked when the screen opened, taken from the current mission; they are the
     * baseline for the change check on back.
     */
    private List<Integer> mChecked;
    private List<Integer> mCheckedNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(true, true, savedInstanceState);
        setContentView(R.layout.additional_services);
        findViewById(R.id.services_back).setOnClickListener(this);

        MissionInfo missionInfo = Configuration.getInstance().getCurrentMissionInfo();
        if (missionInfo != null) {
            // Stays null when there is no current mission; updateView then ticks no row.
            mChecked = missionInfo.getOptions();
        }

        mListView = (ListView) findViewById(R.id.services_listview);
        updateServices();

        AppEventBus.getEventBus().registerSilent(onServicePriceResponse);
    }

    private void updateServices() {
        ServicePriceRequest req = new ServicePriceRequest();
        req.setSecurity_token(Configuration.getInstance().getSecurityToken());
        req.setRequesterId(Configuration.getInstance().getCurrentDriver().getId());
        AppEventBus.getEventBus().post(req);
    }

    private Object onServicePriceResponse = new Object() {
        public void onEventMainThread(ServicePriceResponse r) {
            // The handler removes itself on the first response, so a later ServicePriceResponse
            // cannot append the same rows to rowItems a second time.
            AppEventBus.getEventBus().unregister(onServicePriceResponse);

            updateView(r.getServicePriceInfos());
            mAdapter = new ServicesAdapter(rowItems);
            mListView.setAdapter(mAdapter);
        }
    };

    private void updateView(List<ServicePriceInfo> prices) {
        for (ServicePriceInfo price : prices) {
            // For example, with mChecked holding 3 and 7, a price whose option id is 7 gives a
            // ticked row and one with id 5 an unticked row.
            rowItems.add(new Services(price, mChecked != null && mChecked.contains(price.getOptionId())));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.services_back: {
                // isUnchanged returns true when the lists are equal. The options are written
                // only when the lists differ; before the prices have come nothing can differ.
                boolean changed = mAdapter != null && !isUnchanged();
                if (changed) {
                    List<Integer> list = mAdapter.getChecked();
                    Configuration.getInstance().getCurrentMissionInfo().setOptions(list);
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra("changed", changed);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
            break;
        }
    }

    private boolean isUnchanged() {
        return listEquals(mChecked, mAdapter.getChecked());
    }

    /**
     * Order matters: [1, 2] against [2, 1] fails at index 0, so a reordered selection counts as a
     * change. A null baseline matches only null, so any non-null adapter list, even an empty one,
     * also counts as a change.
     */
    boolean listEquals(List<Integer> a1, List<Integer> a2) {
        if (a1 == null && a2 == null)
            return true;
        if ((a1 == null && a2 != null) || (a1 != null && a2 == null))
            return false;

        if (a1.size() != a2.size())
            return false;
        for (int i = 0; i < a1.size(); i++) {
            // Element by element with equals, treating two null entries as equal; == would compare
            // Integer object identity instead of values.
            if (a1.get(i) == null ? a2.get(i) != null : !a1.get(i).equals(a2.get(i)))
                return false;
        }
        return true;
    }
}

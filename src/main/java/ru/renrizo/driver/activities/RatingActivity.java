/*
 * Shows the drivers' rating list for the logged-in driver. onCreate registers the response
 * listener, posts a DriversRatingsRequest and binds the adapter to rowItems. When the response
 * arrives, each RatingItem becomes a Rating row, flagged when it belongs to the current driver,
 * appended to the same list, and the adapter is told to refresh. The listener is unregistered in
 * onDestroy.
 */
package ru.renrizo.driver.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.DriversRatingsRequest;
import ru.renrizo.common.mobileexchange.model.common.DriversRatingsResponse;
import ru.renrizo.common.mobileexchange.model.common.RatingItem;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.adapters.RatingAdapter;
import ru.renrizo.driver.models.Rating;

public class RatingActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private Button mBack;
    /**
     * Same list instance is handed to the adapter, so rows appended by the response handler appear
     * after notifyDataSetChanged.
     */
    private List<Rating> rowItems;
    private List<RatingItem> rowRating;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(true, true, savedInstanceState);

        setContentView(R.layout.rating);

        mBack = (Button) findViewById(R.id.back);
        mBack.setOnClickListener(this);

        rowItems = new ArrayList<>();
        // Registered before setListData posts the request, so the response is not missed.
        AppEventBus.getEventBus().registerSilent(onDrivesRatingsResponse);
        setListData();

        mListView = (ListView) findViewById(R.id.listview);
        RatingAdapter adapter = new RatingAdapter(this, rowItems);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Log.v("AppTaxi", "start = ");
                startOrder(position);
            }
        });
    }

    public void setListData() {
        AppEventBus.getEventBus().post(new DriversRatingsRequest(Configuration.getInstance().getCurrentDriver().getId()));
    }

    public void startOrder(int position) {
        // Reads the tapped item and discards it.
        mListView.getAdapter().getItem(position);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the handler from touching the list view after the activity is
        // gone.
        AppEventBus.getEventBus().unregister(onDrivesRatingsResponse);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Registered in onCreate, before the request goes out.
     */
    private Object onDrivesRatingsResponse = new Object() {

        public void onEventMainThread(DriversRatingsResponse response) {

            rowRating = response.getRatings();

            // Rows are appended without clearing, so a repeated response duplicates them.
            for (RatingItem item : rowRating) {
                // The flag marks the row whose driver id matches the logged-in driver.
                boolean isCurrentDriver = item.getDriverId() == Configuration.getInstance().getCurrentDriver().getId();
                // Display name is built as last name, a space, then first name.
                Rating rating = new Rating(item.getLastName() + " " + item.getFirstName(), item.getPosition(), item.getDriverRating(), isCurrentDriver);
                rowItems.add(rating);
            }
            ((RatingAdapter) mListView.getAdapter()).notifyDataSetChanged();
        }
    };
}

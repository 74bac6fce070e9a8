/*
 * Shows a trip's price breakdown: the total from Configuration's payment info, and a list of
 * value-and-price rows. In demo mode the rows come from TestServer, otherwise from Configuration;
 * both are fed through rowItems into a DetailsAdapter.
 */
package ru.renrizo.driver.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.TestServer;
import ru.renrizo.driver.adapters.DetailsAdapter;
import ru.renrizo.driver.models.DetailsModel;

public class DetailsActivity extends BaseActivity implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(true, true, savedInstanceState);
		setContentView(R.layout.details_trip);
		findViewById(R.id.back_details_trip).setOnClickListener(this);

		// The cast drops the fraction of the total, so 250.75 shows "250".
		String price = String.valueOf((int) Configuration.getInstance().getPaymentInfo().getTotalPrice());
		setListData();
		setTextValue(R.id.sum_detail_price, price);

	}

	/**
	 * Backing list for the adapter; setListData clears it first so repeated calls do not duplicate
	 * rows.
	 */
	private List<DetailsAdapter.Model> rowItems = new ArrayList<DetailsAdapter.Model>();
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_details_trip:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	private void setListData() {
		rowItems.clear();
		// The demo flag alone decides whether rows come from TestServer or Configuration.
		if (Configuration.getInstance().isDemoVersion()) {
			List<DetailsModel> details = TestServer.getInstance().getDetailsList();
			for (DetailsModel detail : details) {
				rowItems.add(new DetailsAdapter.Model(detail.getValue(), detail
						.getPrice()));
				ListView listView = (ListView) findViewById(R.id.detail_trip_listview);
				listView.setAdapter(new DetailsAdapter(rowItems));
			}
		} else {
			List<DetailsModel> details = Configuration.getInstance().getDetailsList();
			for (DetailsModel detail : details) {
				rowItems.add(new DetailsAdapter.Model(detail.getValue(), detail
						.getPrice()));
				ListView listView = (ListView) findViewById(R.id.detail_trip_listview);
				listView.setAdapter(new DetailsAdapter(rowItems));
			}
		}
	}
}

/*
 * Lists past trips and opens a client card for the one that is tapped. While the view exists it
 * listens on the app event bus for three events. A TripsHistoryRequest shows the progress bar. A
 * TripsHistoryResponse rebuilds the list and hides the bar. A SystemConfigurationResponse rebuilds
 * the list from its embedded history without touching the bar. The list rows and missionInfos are
 * filled from the same list in the same order, so a row position indexes the matching mission on
 * click.
 */
package ru.renrizo.driver.activities.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.format.DateTimeFormat;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.common.SystemConfigurationResponse;
import ru.renrizo.common.mobileexchange.model.common.TripsHistoryRequest;
import ru.renrizo.common.mobileexchange.model.common.TripsHistoryResponse;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.activities.ClientCardActivity;
import ru.renrizo.driver.adapters.HistoryAdapter;
import ru.renrizo.driver.models.History;

public class HistoryFragment extends Fragment {
	private ListView mListView;
	private View mView;
	private List<History> rowItems = new ArrayList<History>();
	private List<MissionInfo> missionInfos;

	/**
	 * Clears the old rows before adding new ones, as the system configuration path below does.
	 */
	private Object onTripsHistoryResponse = new Object() {
		public void onEventMainThread(TripsHistoryResponse response) {
			rowItems.clear();
			setListData(response.getHistory());
			hideProgressBar();
		}
	};

	public void hideProgressBar() {
		mView.findViewById(R.id.history_progressBar).setVisibility(View.INVISIBLE);
	}
	
	public void showProgressBar() {
		mView.findViewById(R.id.history_progressBar).setVisibility(View.VISIBLE);
	}

	private Object onTripsHistoryRequest = new Object() {
		// Reacts to any TripsHistoryRequest posted on the bus, whoever sent it.
		public void onEventMainThread(TripsHistoryRequest request) {
			showProgressBar();
		}
	};
	
	private Object onSystemConfigurationResponse = new Object() {
		public void onEventMainThread(SystemConfigurationResponse response) {
			rowItems.clear();
			setListData(response.getHistory());
		}
	};
	
	public HistoryFragment() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.history, container, false);
		
		// Three subscribers are registered on each view creation and unregistered in onDestroyView.
		AppEventBus.getEventBus().registerSilent(onTripsHistoryResponse);
		AppEventBus.getEventBus().registerSilent(onTripsHistoryRequest);
		AppEventBus.getEventBus().registerSilent(onSystemConfigurationResponse);
		
		// Starts each new view with no rows, so entries from an earlier view are not kept.
		rowItems = new ArrayList<History>();
		return mView;
	}

	@Override
	public void onDestroyView() {
		AppEventBus.getEventBus().unregister(onTripsHistoryResponse);
		AppEventBus.getEventBus().unregister(onTripsHistoryRequest);
		AppEventBus.getEventBus().unregister(onSystemConfigurationResponse);
		super.onDestroyView();
	}

	public void setListData(List<MissionInfo> listMissionInfo) {
		// Kept for the click handler, which reads the mission at the tapped position.
		missionInfos = listMissionInfo;
		// The list is iterated without a null check, so callers must pass a list. Rows are
		// appended, which is why both handlers clear rowItems first.
		for (MissionInfo missionInfo : listMissionInfo) {
			String date_mission = DateTimeFormat.forPattern("dd MMM").print(missionInfo.getTimeOfSeating());
			// Pattern "HH" gives hours 0 to 23, so midnight shows as "00:05".
			String time_mission = DateTimeFormat.forPattern("HH:mm").print(missionInfo.getTimeOfSeating());
			// The price is shown as returned by Configuration.checkTheTail.
			History row = new History(date_mission, time_mission, missionInfo.getAddressFrom(), missionInfo.getAddressTo(), Configuration.getInstance().checkTheTail(missionInfo.getPrice()));
			rowItems.add(row);
		}

		// A new adapter and click listener replace the old ones on every call.
		mListView = (ListView) mView.findViewById(R.id.listview);
		HistoryAdapter adapter = new HistoryAdapter(rowItems);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent history = new Intent(view.getContext(), ClientCardActivity.class);
				history.putExtra("view", 2);
				// The chosen mission is stored in Configuration before the activity starts, and
				// the "view" extra of 2 is passed along with it.
				Configuration.getInstance().setLastMissionInfo(missionInfos.get(position));
				startActivity(history);
			}

		});
	}
}

/*
 * Lists open orders near the driver, nearest first, and opens the chosen one in the free-order
 * screen. Each time the fragment is shown, it subscribes to list updates and radius responses. It
 * then posts an update event, so the list is drawn from the missions already held in
 * Configuration, and asks the server for a fresh in-radius list. That response replaces the stored
 * missions, redraws the list and posts another update. Socket events, subscribed only between
 * resume and pause, remove missions that became unavailable or that the client canceled. A row's
 * position is also used to fetch its mission from Configuration, so both must keep the same order.
 */
package ru.renrizo.driver.activities.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.format.DateTimeFormat;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.driver.ActualMissionInRadiusRequest;
import ru.renrizo.common.mobileexchange.model.driver.ActualMissionInRadiusResponse;
import ru.renrizo.common.mobileexchange.model.driver.BookedRequest;
import ru.renrizo.common.mobileexchange.model.driver.DistanceDetails;
import ru.renrizo.common.utils.DateTimeUtils;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.driver.ApplicationState;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.TaxistoAppDriver;
import ru.renrizo.driver.activities.FreeOrderActivity;
import ru.renrizo.driver.activities.MainActivity;
import ru.renrizo.driver.adapters.OrderMissionsAdapter;
import ru.renrizo.driver.event.SocketEvent;
import ru.renrizo.driver.event.UpdateListNewMissionEvent;
import ru.renrizo.driver.utils.StorageUtils;

public class OrderFragment extends Fragment {

	/**
	 * The adapter is built once over this same list, so setListData refills it in place instead of
	 * replacing it.
	 */
	private List<OrderMissionsAdapter.Model> rowItems = new ArrayList<>();

	private OrderMissionsAdapter adapter;

	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.reservation, container, false);
		return mView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			// Only the mission-update subscriber is dropped on hide; the radius-response
			// subscriber stays registered until the view is destroyed.
			AppEventBus.getEventBus().unregister(onUpdatedNewMission);
		} else {
			AppEventBus.getEventBus().registerSilent(onUpdatedNewMission);
			AppEventBus.getEventBus().registerSilent(onCheckResortActualMissions);
			UpdateListNewMissionEvent event = new UpdateListNewMissionEvent();
			AppEventBus.getEventBus().post(event);

			ActualMissionInRadiusRequest req = new ActualMissionInRadiusRequest();
			req.setDriverId(Configuration.getInstance().getCurrentDriver().getId());
			req.setSecurity_token(Configuration.getInstance().getSecurityToken());

			AppEventBus.getEventBus().post(req);
		}
	}

	/**
	 * Sorts the given list in place by distance to the client, then rebuilds every row from it. A
	 * null or empty list leaves no rows.
	 */
	private void setListData(List<DistanceDetails> missions) {
		rowItems.clear();
		if (missions != null) {
			Collections.sort(missions, new Comparator<DistanceDetails>() {
				@Override
				public int compare(DistanceDetails lhs, DistanceDetails rhs) {
					return Double.compare(lhs.getDistanceToClient(), rhs.getDistanceToClient());
				}
			});
		}

		if (missions != null && missions.size() != 0) {
			for (DistanceDetails order : missions) {
				MissionInfo missionInfo = order.getMissionInfo();

				// Day and short month name of the request time, formatted by Joda-Time in the
				// default locale.
				String date = DateTimeFormat.forPattern("dd MMM").print(missionInfo.getTimeOfRequesting());

				Calendar tstart = Calendar.getInstance();
				tstart.setTimeInMillis(missionInfo.getTimeOfRequesting());
				// Hour and minute of the request time in the device's time zone, zero-padded, so
				// 9:05 shows as 09:05.
				String time = String.format("%02d:%02d", tstart.get(Calendar.HOUR_OF_DAY), tstart.get(Calendar.MINUTE));

				int afterMin = 0;
				if (missionInfo.isFixedMission()) {
					// Minutes from request to planned start, filled only for fixed missions. For
					// example, a start 1,800,000 ms after the request gives 1800 s, which is 30
					// minutes.
					afterMin = (int) (missionInfo.getTimeOfStart() - missionInfo.getTimeOfRequesting()) / 1000 / 60;
				}

				String addressFrom = missionInfo.getAddressFrom();
				// A missing destination shows as an empty string; the origin is passed on as it
				// is.
				String addressTo = missionInfo.getAddressTo() != null ? missionInfo.getAddressTo() : "";

				// The expected price is truncated to a whole number, so 349.9 shows as 349.
				rowItems.add(new OrderMissionsAdapter.Model(
					missionInfo.getId(),
					date, time,
					addressFrom,
					addressTo,
					String.valueOf((int) missionInfo.getExpectedPrice()),
					order.getDistanceToClient(),
					afterMin));
			}
		}

		ListView listView = (ListView) mView.findViewById(R.id.reservation_listview);

		// Only the first call creates the adapter. Setting it again on later calls makes the list
		// view redraw from the refilled rows.
		if (adapter == null) {
			adapter = new OrderMissionsAdapter(rowItems);
		}
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startOrder(position);
			}
		});

	}

	/**
	 * Rebuilds the list on the UI thread from Configuration's missions, and skips the rebuild when
	 * the fragment has no activity.
	 */
	private Object onUpdatedNewMission = new Object() {
		public void onEvent(UpdateListNewMissionEvent event) {
			LogUtil.log("TEST = new mission" + Configuration.getInstance().getNewMissions());
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setListData(Configuration.getInstance().getNewMissions());
					}
				});
			}
		}
	};

	private Object onCheckResortActualMissions = new Object() {
		public void onEvent(final ActualMissionInRadiusResponse resp) {
			LogUtil.log("TEST = new mission" + Configuration.getInstance().getNewMissions());
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The fresh list is stored before drawing, so row positions match what
						// startOrder later reads from Configuration.
						Configuration.getInstance().setNewMissions(resp.getDistanceDetailsList());
						setListData(resp.getDistanceDetailsList());

						// This event also reaches onUpdatedNewMission if it is registered, which
						// redraws once more from the stored list.
						UpdateListNewMissionEvent updateEvent = new UpdateListNewMissionEvent();
						AppEventBus.getEventBus().post(updateEvent);
					}
				});
			}
		}
	};

	/**
	 * If Configuration holds a mission at this position, marks it as the last mission and opens
	 * the free-order screen for a result (request 333, view code 2). Otherwise it posts a
	 * booked-missions request for the stored driver id.
	 */
	public void startOrder(int position){
		Intent intent = new Intent(TaxistoAppDriver.getContext(), FreeOrderActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("view", 2);
		if (Configuration.getInstance().getPositionMissionInfo(position) != null) {
			Configuration.getInstance().setLastMissionInfo(Configuration.getInstance().getPositionMissionInfo(position));
			startActivityForResult(intent, 333);
		} else {
			BookedRequest req = new BookedRequest(StorageUtils.getDriverId());
			req.setSecurity_token(Configuration.getInstance().getSecurityToken());
			AppEventBus.getEventBus().post(req);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 333:
				if (resultCode == Activity.RESULT_OK) {
					// A missing extra gives an arrival time of 0. After the state resets, the
					// driver is assigned if Configuration allows it at the current time. If not, a
					// dialog says the driver already has a booking and the current mission is
					// cleared.
					int arriveIn = data.getIntExtra("arrivein",0);
					((MainActivity) getActivity()).changeStateTo(ApplicationState.INITIAL_STATE);
					if (Configuration.getInstance().checkPossible(DateTimeUtils.now().getTime())) {
						((MainActivity) getActivity()).assignedDriver(arriveIn);
					} else {
						((MainActivity) getActivity()).startDialog("У Вас бронь!");
						Configuration.getInstance().setCurrentMissionInfo(null);
					}
				}
				break;
		}
	}

	private void removeMissionById(long id) {
		// The stored missions lose it too, so a row's position still picks its own mission.
		Configuration.getInstance().delNoCurrentMission(id);
		// Every row is checked, and the adapter is notified after each removal.
		for (int i = 0; i < rowItems.size(); i++) {
			OrderMissionsAdapter.Model item = rowItems.get(i);
			if (item.getId() == id) {
				rowItems.remove(i);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Registered in onResume and unregistered in onPause, so removals reach the list only while
	 * the fragment is resumed.
	 */
	private Object onSocketEventInOrder = new Object() {
		public void onEvent(final SocketEvent event) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					switch (event.getMessage()) {
						case MISSION_BECAME_UNAVAILABLE: //event of cancel or reservation unavailable
						case MISSION_CLIENT_CANCELED: //client canceled order

							removeMissionById(event.getMissionId());
							break;
					}
				}
			});
		}
	};

	@Override
	public void onDestroyView() {
		AppEventBus.getEventBus().unregister(onUpdatedNewMission);
		AppEventBus.getEventBus().unregister(onCheckResortActualMissions);
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();

		AppEventBus.getEventBus().unregister(onSocketEventInOrder);
	}

	@Override
	public void onResume() {
		super.onResume();

		AppEventBus.getEventBus().registerSilent(onSocketEventInOrder);
	}
}

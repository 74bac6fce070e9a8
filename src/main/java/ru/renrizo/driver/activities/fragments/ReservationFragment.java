/*
 * Shows the driver's booked missions in a list and opens a detail screen when a row is tapped.
 * Outside demo mode it posts a BookedRequest on the app event bus in two cases: when the fragment
 * is shown again, and when an assignment event asks for it. It then rebuilds the list when a
 * BookedResponse arrives. In demo mode it reads missions from TestServer and reloads them on
 * AssignedBookedEvent. Every caller of setListData first assigns mBookedList, so rowItems and
 * mBookedList stay index-aligned and a tapped position picks both the row and its MissionInfo.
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
import java.util.Calendar;
import java.util.List;

import org.joda.time.format.DateTimeFormat;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.driver.BookedRequest;
import ru.renrizo.common.mobileexchange.model.driver.BookedResponse;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.TaxistoAppDriver;
import ru.renrizo.driver.TestServer;
import ru.renrizo.driver.activities.BookedOrderActivity;
import ru.renrizo.driver.activities.FreeOrderActivity;
import ru.renrizo.driver.adapters.BookedMissionsAdapter;
import ru.renrizo.driver.adapters.BookedMissionsAdapter.Model;
import ru.renrizo.driver.event.AssignedBookedEvent;
import ru.renrizo.driver.event.AssignedBookedRequestEvent;
import ru.renrizo.driver.utils.StorageUtils;

public class ReservationFragment extends Fragment{
	private View mView;
	/**
	 * Row models rebuilt by setListData, one per mission in the same order as mBookedList.
	 */
	private List<Model> rowItems = new ArrayList<Model>();
	/**
	 * Mission list currently shown; the click handler indexes it with the same position as
	 * rowItems.
	 */
	private List<MissionInfo> mBookedList;
	
	/**
	 * Bus subscriber for server answers: the missions replace the cached list, are stored in
	 * Configuration and are redrawn.
	 */
	private Object onBookedResponse = new Object() {
		@SuppressWarnings("unused")
		public void onEventMainThread(BookedResponse response) {		
			mBookedList = response.getMissions();
	    	Configuration.getInstance().setBookedMissions(mBookedList);
			setListData(mBookedList);
		}
	};
	
	private Object onBookedAssignedEvent = new Object() {
		@SuppressWarnings("unused")
		public void onEventMainThread(AssignedBookedRequestEvent event) {
    		// Only events with the action flag set trigger a new request; other events are
    		// ignored.
    		if(event.isAction()){
    			BookedRequest request = new BookedRequest();
    			request.setDriverId(StorageUtils.getDriverId());
				request.setSecurity_token(Configuration.getInstance().getSecurityToken());
				AppEventBus.getEventBus().post(request);
    		}
		}
	};
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Becoming visible through hide/show asks for a fresh list; the answer comes back through
		// onBookedResponse, which is registered only outside demo mode.
		if(!hidden){
			BookedRequest req = new BookedRequest(StorageUtils.getDriverId());
			req.setSecurity_token(Configuration.getInstance().getSecurityToken());
			AppEventBus.getEventBus().post(req);	
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {				
		mView = inflater.inflate(R.layout.reservation, container, false);
		// Each branch registers different subscribers; onDestroyView unregisters all three, which
		// covers either branch.
		if(!Configuration.getInstance().isDemoVersion()){
			AppEventBus.getEventBus().registerSilent(onBookedResponse);			
			AppEventBus.getEventBus().registerSilent(onBookedAssignedEvent);
		}
		else{
			// In demo mode the list is filled at once, with no bus round trip.
			mBookedList = TestServer.getInstance().getListBooked();
			setListData(mBookedList);
			AppEventBus.getEventBus().registerSilent(onInfoUpdated);			
		}
		return mView;
	}

	@Override
	public void onDestroyView() {
		AppEventBus.getEventBus().unregister(onBookedResponse);
		AppEventBus.getEventBus().unregister(onBookedAssignedEvent);
		AppEventBus.getEventBus().unregister(onInfoUpdated);
		super.onDestroyView();
	}
	
	/**
	 * Each mission becomes a row: the date is formatted "dd MMM", the start time uses the device's
	 * default zone (9:05 gives "09:05"), a null destination becomes "", and the price is cast to
	 * int (1234.9 gives "1234"). The adapter and click listener are replaced on every call.
	 */
	private void setListData(List<MissionInfo> missions){
		rowItems.clear();
		// An empty list skips the loop, but the adapter is still set with the cleared rows, so the
		// screen shows an empty list.
		if(missions.size() != 0){
			for(MissionInfo missionInfo: missions){
				String date = DateTimeFormat.forPattern("dd MMM").print(missionInfo.getTimeOfStart());
				
				Calendar tstart = Calendar.getInstance();
				tstart.setTimeInMillis(missionInfo.getTimeOfStart());
				String time = String.format("%02d:%02d", tstart.get(Calendar.HOUR_OF_DAY), tstart.get(Calendar.MINUTE));
				
				String addressFrom = missionInfo.getAddressFrom();
				String addressTo = "";
				if (missionInfo.getAddressTo() != null)
					addressTo = missionInfo.getAddressTo();
				
				rowItems.add(new Model(missionInfo.getId(), date, time, addressFrom, addressTo, missionInfo.isBooked(), String.valueOf((int)missionInfo.getExpectedPrice())));
			}			
		}
		
    	ListView listView = (ListView) mView.findViewById(R.id.reservation_listview);
    	listView.setAdapter(new BookedMissionsAdapter(rowItems));
    	
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The same position indexes rowItems and mBookedList, which relies on both being
				// built from the same list.
				BookedMissionsAdapter.Model bookedMission = rowItems.get(position);
				Intent intent;
				
				// Accepted bookings open BookedOrderActivity; the others open FreeOrderActivity
				// with the "view" extra set to 1.
				if(bookedMission.isAccepted()){
					intent = new Intent(TaxistoAppDriver.getContext(), BookedOrderActivity.class);
				}
				else{
					intent = new Intent(TaxistoAppDriver.getContext(), FreeOrderActivity.class);
					intent.putExtra("view", 1);
				}
				intent.putExtra("position", position);
				// The chosen mission is stored in Configuration before the activity starts; the
				// "position" extra carries the same index.
				Configuration.getInstance().setBookedMissionInfo(mBookedList.get(position));
				startActivity(intent);				
			}
		});
	}
	
	/**
	 * Registered only in demo mode; it reloads the list from TestServer whenever an
	 * AssignedBookedEvent is posted.
	 */
	private Object onInfoUpdated = new Object() {
		@SuppressWarnings("unused")
		public void onEvent(AssignedBookedEvent event) {	
			mBookedList = TestServer.getInstance().getListBooked();
			setListData(mBookedList);
		}
	};
}

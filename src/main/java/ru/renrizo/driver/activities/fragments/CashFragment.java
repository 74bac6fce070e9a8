/*
 * Shows the driver's cash flow as a list plus balance, expense and income totals for one period,
 * either the whole period or the current shift. A refresh posts an AdvancedCashFlowRequest tagged
 * with this page's type on the app event bus. The matching AdvancedCashFlowResponse comes back
 * through onUpdatedCashFlow, which fills mCashInfo, rebuilds the rows and sets the totals.
 * EventUpdateCustomShift triggers a new request. Several pages can be alive at once, so the type
 * tag is what lets each page take only its own reply. In demo mode the rows come from TestServer's
 * booked missions instead.
 */
package ru.renrizo.driver.activities.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.format.DateTimeFormat;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.driver.CashFlowRequest;
import ru.renrizo.common.mobileexchange.model.driver.CashFlowResponse;
import ru.renrizo.common.mobileexchange.model.driver.CashInfo;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.TestServer;
import ru.renrizo.driver.adapters.PurseAdapter;
import ru.renrizo.driver.models.Purse;
import ru.renrizo.driver.salary_driver.AdvancedCashFlowRequest;
import ru.renrizo.driver.salary_driver.AdvancedCashFlowResponse;
import ru.renrizo.driver.salary_driver.EventUpdateCustomShift;

public class CashFragment extends Fragment {
	/**
	 * The value picks both the page title and the type sent with requests, and it is matched
	 * against the type on responses.
	 */
	public enum Type {All, CURRENT};
		
	private List<CashInfo> mCashInfo;
	private ListView mListView;
	private TextView money;
	private TextView consumption;
	private TextView coming;
	private RelativeLayout purse_progressBar;

	/**
	 * Stays null until setType or onCreate sets it, and getTitle switches on it.
	 */
	private Type type = null;
	private List<Purse> rowItems = new ArrayList<Purse>();

	public void setType(Type type) {
		this.type = type;
	}
	
	public CharSequence getTitle() {
		String title = null;
		
		switch(type) {
		case CURRENT:
			title = "За текущую смену";
			break;
		case All:
			title = "Весь период";
			break;
		}
		return title;
	}
	
	public CashFragment() {
	}
	
	/**
	 * Public entry point for a refresh; it does the same as the update in onCreateView.
	 */
	public void prepare() {
		update();
	}
	
	public static CashFragment newInstance( Type type) {
		CashFragment fragment = new CashFragment();
		fragment.setType(type);
		// Kept in the arguments too, so a page recreated through the empty constructor gets it back.
		Bundle args = new Bundle();
		args.putSerializable("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the type from arguments, so a fragment rebuilt by the framework keeps the type
		// given to newInstance.
		if (getArguments() != null) {
			type = (Type) getArguments().getSerializable("type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.purse_view_current, container, false);				
		
		mListView = (ListView) view.findViewById(R.id.list_view);
		money = (TextView) view.findViewById(R.id.money);
		consumption = (TextView) view.findViewById(R.id.consumption);
		coming = (TextView) view.findViewById(R.id.coming);

		purse_progressBar = (RelativeLayout) view.findViewById(R.id.purse_progressBar);
		// Stays visible until a response of this page's type arrives.
		purse_progressBar.setVisibility(View.VISIBLE);

		// Both subscribers are registered in every onCreateView and unregistered in onDestroyView.
		AppEventBus.getEventBus().registerSilent(onUpdate);
		AppEventBus.getEventBus().registerSilent(onUpdatedCashFlow);
		
		update();
		
		return view;
	}

	@Override
	public void onDestroyView() {
		AppEventBus.getEventBus().unregister(onUpdate);
		AppEventBus.getEventBus().unregister(onUpdatedCashFlow);
		super.onDestroyView();
	}

	public void setListData() {

		// Demo rows ignore mCashInfo: the expense column gets the price and the income column gets
		// the expected price, both truncated by the int cast, so 99.9 shows as "99".
		if(Configuration.getInstance().isDemoVersion()) {
			List<MissionInfo> listMissionInfo = new ArrayList<MissionInfo>();
			listMissionInfo = TestServer.getInstance().getListBooked();
			rowItems = new ArrayList<Purse>();
			for (MissionInfo missionInfo : listMissionInfo) {
				String date_mission = DateTimeFormat.forPattern("dd MMM").print(missionInfo.getTimeOfArriving());
				String time_mission = DateTimeFormat.forPattern("HH:mm").print(missionInfo.getTimeOfArriving());
				Purse row = new Purse(date_mission, time_mission, String.valueOf(missionInfo.getId()), "(" + missionInfo.getAddressFrom() + " - " + missionInfo.getAddressTo() + ")", String.valueOf((int) missionInfo.getPrice()), String.valueOf((int) missionInfo.getExpectedPrice()));
				rowItems.add(row);
			}
		} else
		{
			// With mCashInfo still null the list is set to an empty adapter.
			rowItems = new ArrayList<Purse>();
			if ( mCashInfo != null)
				for (CashInfo cashInfo : mCashInfo) {
					String date_mission = DateTimeFormat.forPattern("dd MMM").print(cashInfo.getOperationDate());
					Calendar tstart = Calendar.getInstance();
					tstart.setTimeInMillis(cashInfo.getOperationDate());
					// Uses the device's local time zone and zero-pads: 9:05 shows as "09:05".
					String time_mission = String.format("%02d:%02d", tstart.get(Calendar.HOUR_OF_DAY), tstart.get(Calendar.MINUTE));
					String expense;
					// Whole amounts drop the decimal part by checking whether the value minus its
					// int cast is zero: 150.0 shows as "150", while 150.5 stays "150.5".
					if (cashInfo.getExpense() - (int) cashInfo.getExpense() == 0)
						expense = String.valueOf((int) cashInfo.getExpense());
					else
						expense = String.valueOf(cashInfo.getExpense());
					String income;
					if (cashInfo.getIncome() - (int) cashInfo.getIncome() == 0)
						income = String.valueOf((int) cashInfo.getIncome());
					else
						income = String.valueOf(cashInfo.getIncome());
					Purse row = new Purse(date_mission, time_mission, String.valueOf(cashInfo.getMissionId()), "(" + cashInfo.getAddressFrom() + " - " + cashInfo.getAddressTo() + ")", expense, income);
					rowItems.add(row);
				}
		}

		// A new adapter is created on every rebuild instead of updating the old one.
		mListView.setAdapter(new PurseAdapter(rowItems));
	}
	
	private void update() {
		// The null check lets prepare() run before onCreateView has created the progress bar.
		if(purse_progressBar != null) {
			purse_progressBar.setVisibility(View.VISIBLE);
		}
		
		CashFlowRequest req = new CashFlowRequest();		
		req.setDriverId(Configuration.getInstance().getCurrentDriver().getId());
		req.setSecurity_token(Configuration.getInstance().getSecurityToken());		
		AdvancedCashFlowRequest request = new AdvancedCashFlowRequest();
		request.setRequest(req);
		// The reply has to carry this same type, or onUpdatedCashFlow drops it.
		request.setType(this.type);		
		AppEventBus.getEventBus().post(request);
	}
	
	private Object onUpdatedCashFlow = new Object() {
		public void onEventMainThread(AdvancedCashFlowResponse response) {
			// A response for the other page's type is ignored, and this page's progress bar stays
			// up.
			if(response.getType() == type) {
				CashFlowResponse event = response.getResponse();
				// The bar is hidden even when the response body is null, and in that case the list
				// and totals keep their old values.
				purse_progressBar.setVisibility(View.GONE);
				if(event != null) {
					mCashInfo = event.getCashInfo();
					setListData();
					String balance = "";
					// Same whole-number rule as the rows: a total of 1200.0 shows as "1200".
					if (event.getBalanceTotal() - (int) event.getBalanceTotal() ==0 ) balance = String.valueOf((int) event.getBalanceTotal());
					else balance = String.valueOf(event.getBalanceTotal());
					money.setText(balance);
					String expense = "";
					if (event.getExpenseTotal() - (int) event.getExpenseTotal() ==0 ) expense = String.valueOf((int)event.getExpenseTotal());
					else expense = String.valueOf(event.getExpenseTotal());
					consumption.setText(expense);
					String income = "";
					if (event.getIncomeTotal() - (int) event.getIncomeTotal() ==0 ) income = String.valueOf((int)event.getIncomeTotal());
					else income = String.valueOf(event.getIncomeTotal());
					coming.setText(income);
				}
			}
		}		
	};

	private Object onUpdate = new Object() {
		// Refreshes whenever a custom shift update is posted, as long as the view exists.
		public void onEventMainThread(EventUpdateCustomShift event) {
			update();
		}
	};	
}

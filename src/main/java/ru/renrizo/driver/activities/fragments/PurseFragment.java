/*
 * Shows the driver's cash records as swipeable pages. Page 0 always covers all time; a second page
 * for the current shift is added only when the salary setting is on. Each time the fragment is
 * shown, it builds a new pager adapter and sets the main screen's status line to match the
 * selected page. Selecting a page also asks that page to prepare its data. A purse-view change
 * event switches between the first two pages. The fragment also offers progress-bar and text
 * helpers that work on its inflated view.
 */
package ru.renrizo.driver.activities.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.driver.CashInfo;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.activities.MainActivity;
import ru.renrizo.driver.models.Purse;
import ru.renrizo.driver.salary_driver.ChangePurseViewEvent;

public class PurseFragment extends Fragment {
	/**
	 * Null until the fragment is first shown, because only onHiddenChanged creates it; the page
	 * listener relies on it.
	 */
	MyPagerAdapter adapterViewPager;

	ViewPager vpPager;
	public static final ArrayList<MissionInfo> MISSION_INFO = new ArrayList<>();
	private List<CashInfo> mCashInfo;
	private List<Purse> rowItems = new ArrayList<>();
	private ListView mListView;

	View baseView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		baseView = inflater.inflate(R.layout.purse, container, false);
		vpPager = (ViewPager) baseView.findViewById(R.id.purseContainer);
		vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page 0 gets the "whole period" title; any other position gets the "current
				// shift" title.
				adapterViewPager.prepare(position);
				((MainActivity) getActivity()).setTextValue(R.id.main_status, position == 0 ? "Весь период" : "За текущую смену");
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Registered in every onCreateView and unregistered in onDestroyView.
		AppEventBus.getEventBus().registerSilent(onChangePurseView);
		return baseView;
	}

	@Override
	public void onDestroyView() {
		AppEventBus.getEventBus().unregister(onChangePurseView);
		super.onDestroyView();
	}

	private List<CashFragment> initFragments() {
		List<CashFragment> list = new ArrayList<>();
		list.add(CashFragment.newInstance(CashFragment.Type.All));
		if (Configuration.getInstance().isSalary()) {
			list.add(CashFragment.newInstance(CashFragment.Type.CURRENT));
		}
		return list;
	}

	private Object onChangePurseView = new Object() {
		// Switches between pages 0 and 1. With only the all-time page, ViewPager limits the
		// request for page 1 to the last page, so the view stays on page 0.
		public void onEventMainThread(ChangePurseViewEvent event) {
			if (vpPager.getCurrentItem() == 0) {
				vpPager.setCurrentItem(1, true);
			} else if (vpPager.getCurrentItem() == 1) {
				vpPager.setCurrentItem(0, true);
			}
		}
	};

	/**
	 * This and hideProgressBar do nothing before the view has been created.
	 */
	public void showProgressBar() {
		if (baseView != null) {
			baseView.findViewById(R.id.purse_progressBar).setVisibility(View.VISIBLE);
		}
	}

	public void hideProgressBar() {
		if (baseView != null) {
			baseView.findViewById(R.id.purse_progressBar).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			int position = vpPager.getCurrentItem();
			((MainActivity) getActivity()).setTextValue(R.id.main_status, (position == 0 ? "Весь период" : "За текущую смену"));
			// A new adapter on every show rebuilds the page list, so the salary setting is read
			// again; pages the child fragment manager still holds take the place of the new ones.
			adapterViewPager = new MyPagerAdapter(getChildFragmentManager(), initFragments());
			vpPager.setAdapter(adapterViewPager);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void setTextValue(int id, String value) {
		// Looks the view up twice, and does nothing when the id is not found in this fragment's
		// view.
		if (resolveTextView(id) != null) {
			resolveTextView(id).setText(value);
		}
	}

	/**
	 * Returns an empty string when the text is null. The view must be created and the id must
	 * exist in it.
	 */
	public String getTextValue(int id) {
		String result = "";
		CharSequence text = resolveTextView(id).getText();
		if (text != null) {
			result = text.toString();
		}

		return result;
	}

	public TextView resolveTextView(int id) {
		return (TextView) baseView.findViewById(id);
	}

	public static class MyPagerAdapter extends FragmentPagerAdapter {
		List<CashFragment> items;

		public MyPagerAdapter(FragmentManager fragmentManager, List<CashFragment> items) {
			super(fragmentManager);
			this.items = items;
		}


		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Fragment getItem(int position) {
			return items.get(position);
		}

		/**
		 * Replaces the list entry with the fragment the manager actually uses. This may be a
		 * restored page instead of the one built by initFragments, and replacing it means prepare
		 * and titles reach the page on screen.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			CashFragment fragment = (CashFragment) super.instantiateItem(container, position);
			items.set(position, fragment);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return items.get(position).getTitle();
		}

		/**
		 * Passes the call to the page at that position, which must be below getCount.
		 */
		public void prepare(int position) {
			items.get(position).prepare();
		}
	}
}

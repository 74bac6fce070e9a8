/*
 * Title bar with two buttons. The back button posts a ClickEvent of type BACK, and the
 * change-period button posts a ChangePurseViewEvent set to show the whole purse. The period
 * button's visibility is controlled from outside through setChangePeriodVisible.
 */
package ru.renrizo.driver.activities.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.driver.ClickButtonTitlePanel;
import ru.renrizo.driver.R;
import ru.renrizo.driver.event.ClickEvent;
import ru.renrizo.driver.salary_driver.ChangePurseViewEvent;

public class BackTitlePanelFragment extends Fragment implements View.OnClickListener {

	private Button btnChangePeriod;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.back_title, container, false);
		view.findViewById(R.id.back_fragment).setOnClickListener(this);
		
		btnChangePeriod = (Button)view.findViewById(R.id.change_period);
		btnChangePeriod.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_fragment:
			ClickEvent clickEvent = new ClickEvent();
			clickEvent.setClickButtonTitlePanel(ClickButtonTitlePanel.BACK);
			AppEventBus.getEventBus().post(clickEvent);
			break;
		case R.id.change_period:
			ChangePurseViewEvent changePeriodEvent = new ChangePurseViewEvent();
			changePeriodEvent.setShowPurseAll();
			AppEventBus.getEventBus().post(changePeriodEvent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * A call before onCreateView does nothing, and the setting is not stored, so it must be
	 * repeated once the view exists.
	 */
	public void setChangePeriodVisible(boolean visible) {
		if (btnChangePeriod != null) {
			// GONE rather than INVISIBLE, so the hidden button takes no space in the bar.
			btnChangePeriod.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}


}

/*
 * Shows the driver's profile: photo, two car photos, name, rating, phone, car details and a
 * history button. In demo mode the driver comes from the test server; otherwise it comes from
 * Configuration. When there is no driver, only the layout and the button are shown. The host
 * activity must implement the nested listener, which onAttach checks, and the history button
 * passes its click to it.
 */
package ru.renrizo.driver.activities.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.renrizo.common.mobileexchange.model.common.DriverInfo;
import ru.renrizo.common.model.AutoClass;
import ru.renrizo.common.utils.PhoneUtils;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.TaxistoAppDriver;
import ru.renrizo.driver.TestServer;

public class ProfileFragment extends Fragment {

	private ImageView mAvatar;
	private ImageView mCar1;
	private ImageView mCar2;
	/**
	 * Set in onAttach from the host activity; the history click calls it without a null check.
	 */
	private onEventListener mEventListener;

	private Button mHistory;


	public interface onEventListener {
		public void setHistory();
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mEventListener = (onEventListener) activity;
		} catch (ClassCastException e) {
			// Fails at attach time with the activity named in the message, instead of failing at
			// the first history click.
			throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.profile, container, false);

		DriverInfo currentDriver;

		if (Configuration.getInstance().isDemoVersion()) {
			currentDriver = TestServer.getInstance().getDriverInfo();
		} else {
			currentDriver = Configuration.getInstance().getCurrentDriver();
		}

		mAvatar = (ImageView)view.findViewById(R.id.driverAvatar);
		if (currentDriver != null) {
			String urlAvatar = currentDriver.getPhotoUrl();
			// A null photo URL leaves the avatar image as the layout defines it.
			if (urlAvatar != null)
				ImageLoader.getInstance().displayImage(urlAvatar,mAvatar);
		}

		// Car photos load only when the list holds at least two URLs. With fewer, both car images
		// keep their layout content. The URL list must not be null.
		if (currentDriver != null && currentDriver.getPhotosCarsUrl().size() >= 2) {

		    //Машина 1
			mCar1 = (ImageView)view.findViewById(R.id.car1);
			String urlCar1 = currentDriver.getPhotosCarsUrl().get(0);
			if (urlCar1 != null)
				ImageLoader.getInstance().displayImage(urlCar1, mCar1);

			//Машина 2
			mCar2 = (ImageView)view.findViewById(R.id.car2);
			String urlCar2 = currentDriver.getPhotosCarsUrl().get(1);
			if (urlCar2 != null)
				ImageLoader.getInstance().displayImage(urlCar2,mCar2);
		}

		// The rating line is a space, the numeric total, a space and its text form, so a rating of
		// 4.5 with text "stars" shows " 4.5 stars". The car class value is mapped to its enum and
		// shown as that enum's text, read from the application context.
		if (currentDriver != null) {
			((TextView) view.findViewById(R.id.nameText)).setText(currentDriver.getFirstName() + " " + currentDriver.getLastName());
			((TextView) view.findViewById(R.id.ratingText)).setText(" " + Double.toString(currentDriver.getTotalRating()) + " " + currentDriver.getTotalRatingStr());
			((TextView) view.findViewById(R.id.phoneText)).setText(PhoneUtils.getPhone(currentDriver.getPhone()));
			((TextView) view.findViewById(R.id.autoNumber)).setText(currentDriver.getAutoNumber());
			((TextView) view.findViewById(R.id.autoClass)).setText(AutoClass.getByValue(currentDriver.getAutoClass()).getStringValue(TaxistoAppDriver.getContext()));
			((TextView) view.findViewById(R.id.autoModel)).setText(currentDriver.getAutoModel());
			((TextView) view.findViewById(R.id.autoColor)).setText(currentDriver.getAutoColor());
		}

		mHistory = (Button)view.findViewById(R.id.history);
		mHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEventListener.setHistory();
			}
		});

		return view;
	}
}

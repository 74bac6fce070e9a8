/*
 * Takes a confirmation code for a new driver phone number and posts a
 * DriverConfirmationPhoneRequest with the stored driver id, the typed code and the phone from the
 * "phone" extra. The screen finishes right after posting, so any reply has to be handled
 * elsewhere.
 */
package ru.renrizo.driver.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import ru.renrizo.common.activities.BaseFragmentActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.driver.DriverConfirmationPhoneRequest;
import ru.renrizo.driver.R;
import ru.renrizo.driver.utils.StorageUtils;

public class ConfirmPhoneActivity extends BaseFragmentActivity implements View.OnClickListener {
	private EditText mCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(true, true, savedInstanceState);
		setContentView(R.layout.confirm_phone);

		mCode = (EditText) findViewById(R.id.confirm_code);

		findViewById(R.id.confirm_yes).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm_yes:
			// The launching intent must supply extras with the "phone" value being confirmed.
			Bundle extras = getIntent().getExtras();

			DriverConfirmationPhoneRequest request = new DriverConfirmationPhoneRequest();
			request.setDriverId(StorageUtils.getDriverId());
			// The code is sent exactly as typed, with no length or format check here.
			request.setCode(mCode.getText().toString());
			request.setNewPhone(extras.getString("phone"));
			AppEventBus.getEventBus().post(request);

			finish();
			break;
		}
	}

}

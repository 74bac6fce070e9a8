/*
 * Asks for a new phone number and returns it to the caller. Confirm sets RESULT_OK with the
 * number, normalized by PhoneUtils, under the extra "new_phone". Cancel sets RESULT_CANCELED with
 * an empty intent.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import ru.renrizo.common.activities.BaseFragmentActivity;
import ru.renrizo.common.utils.PhoneUtils;
import ru.renrizo.driver.R;

public class NewPhoneActivity extends BaseFragmentActivity implements View.OnClickListener {
	private EditText mPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(true, true, savedInstanceState);
		setContentView(R.layout.new_phone);
		mPhone = (EditText) findViewById(R.id.new_phone);

		findViewById(R.id.new_phone_cancel).setOnClickListener(this);
		findViewById(R.id.new_phone_yes).setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.new_phone_cancel: {
				Intent returnIntent = new Intent();
				setResult(RESULT_CANCELED, returnIntent);
				finish();
				break;
			}

			case R.id.new_phone_yes: {
				Intent returnIntent = new Intent();
				setResult(RESULT_OK, returnIntent);
				// setResult keeps the Intent reference, so the extra added afterwards is still
				// delivered when the activity finishes.
				returnIntent.putExtra("new_phone", PhoneUtils.normalizeNumber(mPhone.getText().toString()));
				finish();
				break;
			}
		}
	}




}

/*
 * Shows one message taken from the launching intent in a title-less dialog layout and closes when
 * its OK button is tapped; MainActivity.startDialog opens it with the message.
 */
package ru.renrizo.driver.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.driver.R;

/**
 * Modal message with an OK button: shows the ExtraNames.MESSAGE extra and closes on OK.
 */
public class DialogSimpleActivity extends BaseActivity implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(true, true, savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws when the
		// content is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_big_simple);

		TextView message = (TextView) findViewById(R.id.dialog_big_message);
		message.setText(getIntent().getStringExtra(ExtraNames.MESSAGE));

		findViewById(R.id.dialog_big_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}

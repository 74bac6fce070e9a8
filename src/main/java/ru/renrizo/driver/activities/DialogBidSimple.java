/*
 * Shows the text passed under ExtraNames.MESSAGE in a title-less dialog layout and closes itself
 * when OK is tapped.
 */
package ru.renrizo.driver.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.driver.R;

public class DialogBidSimple extends BaseActivity implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(true, true, savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_big_simple);

		TextView message = (TextView) findViewById(R.id.dialog_big_message);
		Bundle extras = getIntent().getExtras();
		// The intent must carry extras; a missing message shows an empty text.
		message.setText(extras.getString(ExtraNames.MESSAGE));

		Button ok = (Button) findViewById(R.id.dialog_big_ok);
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_big_ok:
			finish();
			break;
		}
	}
}

/*
 * Shows a message from the MESSAGE extra with OK and cancel buttons, then returns RESULT_OK or
 * RESULT_CANCELED to the starting activity and closes.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.driver.R;

public class DialogCustomActivity extends BaseActivity implements View.OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(true, true, savedInstanceState);
		
    	// Must precede setContentView for the title bar to be removed.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
        setContentView(R.layout.dialog_custom);
        
        TextView message = (TextView) findViewById(R.id.custom_dialog_message);
        // The launching intent must carry extras, since getExtras returns null otherwise.
        Bundle extras = getIntent().getExtras();
        message.setText(extras.getString(ExtraNames.MESSAGE));
        
        findViewById(R.id.custom_ok).setOnClickListener(this);
        findViewById(R.id.custom_cancel).setOnClickListener(this);
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.custom_ok:
				Intent returnIntentYes = new Intent();
		        // Only the result code matters; the returned intent carries no data.
		        setResult(RESULT_OK, returnIntentYes);        
		        finish();
				break;
			case R.id.custom_cancel:
				Intent returnIntent = new Intent();
		        setResult(RESULT_CANCELED,returnIntent);        
		        finish();
				break;
		}
	}
}

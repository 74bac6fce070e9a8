/*
 * Shows a yes/cancel confirmation whose text comes from the MESSAGE extra, reports the choice to
 * the starting activity as RESULT_OK or RESULT_CANCELED, then closes.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.driver.R;

public class DialogConfirmationActivity extends BaseActivity implements View.OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(true, true, savedInstanceState);
		
    	// The title-less window has to be requested before setContentView, or the platform throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
        setContentView(R.layout.dialog_confirmation);
        
        // A tap outside the window does nothing, so the dialog cannot be dismissed that way
        // without a result.
        setFinishOnTouchOutside(false);
        
        TextView message = (TextView) findViewById(R.id.confirm_message);
        // getExtras returns null when the intent carries no extras, so callers must supply
        // MESSAGE.
        Bundle extras = getIntent().getExtras();
        message.setText(extras.getString(ExtraNames.MESSAGE));
        
        findViewById(R.id.confirm_yes).setOnClickListener(this);
        findViewById(R.id.confirm_cancel).setOnClickListener(this);
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.confirm_yes:
				Intent returnIntentYes = new Intent();
		        // The returned intent is empty; the caller reads only the result code.
		        setResult(RESULT_OK, returnIntentYes);        
		        finish();
				break;
			case R.id.confirm_cancel:
				Intent returnIntent = new Intent();
		        setResult(RESULT_CANCELED,returnIntent);        
		        finish();
				break;
		}
	}
}

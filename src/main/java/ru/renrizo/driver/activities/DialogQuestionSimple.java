/*
 * Asks a yes/no question whose prompt and button labels arrive as the TITLE, BUTTON_NO and
 * BUTTON_YES extras. It returns RESULT_OK for yes and RESULT_CANCELED for no.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.driver.R;

public class DialogQuestionSimple extends BaseActivity implements View.OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(true, true, savedInstanceState);
		
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
        setContentView(R.layout.dialog_question);
        
        // The message view is filled from TITLE here, not from MESSAGE.
        TextView message = (TextView) findViewById(R.id.custom_dialog_message);
        Bundle extras = getIntent().getExtras();
        message.setText(extras.getString(ExtraNames.TITLE));
        
        // Button labels come from the caller, so one activity serves different questions.
        setTextValue(R.id.dialog_question_no, extras.getString(ExtraNames.BUTTON_NO));
        setTextValue(R.id.dialog_question_yes, extras.getString(ExtraNames.BUTTON_YES));
        
        findViewById(R.id.dialog_question_yes).setOnClickListener(this);
        findViewById(R.id.dialog_question_no).setOnClickListener(this);
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.dialog_question_no:
				Intent returnIntent = new Intent();
		        // The caller tells the answer apart by result code alone; neither intent carries
		        // data.
		        setResult(RESULT_CANCELED,returnIntent);        
		        finish();
				break;
			case R.id.dialog_question_yes:
				Intent returnIntentYes = new Intent();
		        setResult(RESULT_OK, returnIntentYes);        
		        finish();
				break;
		}
	}
}

/*
 * Collects why the driver is cancelling an order through four reason checkboxes and a free-text
 * comment. The take button packs the comment and the numbers of the ticked boxes into the result
 * intent with RESULT_OK; back finishes without a result.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.ArrayList;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.driver.R;

public class FailureActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText comment;
	private CheckBox checkbox_1, checkbox_2, checkbox_3, checkbox_4;

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(true, true, savedInstanceState);
        
        setContentView(R.layout.failure);
        
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.take).setOnClickListener(this);
        checkbox_1 = (CheckBox) findViewById(R.id.checkbox_1);
        checkbox_2 = (CheckBox) findViewById(R.id.checkbox_2);
        checkbox_3 = (CheckBox) findViewById(R.id.checkbox_3);
        checkbox_4 = (CheckBox) findViewById(R.id.checkbox_4);
        
        comment = (EditText) findViewById(R.id.cancel_mission_comment);
        // Focusability is switched on at touch time, and returning false leaves the touch to the
        // field's normal handling.
        comment.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				comment.setFocusable(true);
				comment.setFocusableInTouchMode(true);
				return false;
			}
		});
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.back:
				// No result is set, so the caller gets RESULT_CANCELED.
				finish();
				break;
			case R.id.take:
				Intent returnIntent = new Intent();
				
				String commentText = comment.getText().toString();
		        returnIntent.putExtra("comment", commentText);
				
		        // Reasons are numbered 1 to 4 in checkbox order: ticking the second and fourth
		        // gives [2, 4], and ticking none gives an empty list.
		        ArrayList<Integer> reason = new ArrayList<Integer>();
		        if (checkbox_1.isChecked())
		            reason.add(1);
		        if (checkbox_2.isChecked())
		            reason.add(2);
		        if (checkbox_3.isChecked())
		            reason.add(3);
		        if (checkbox_4.isChecked())
		            reason.add(4);
		        // The ArrayList goes through Intent's Serializable overload, so the receiver reads
		        // it back as a Serializable.
		        returnIntent.putExtra("reason", reason);
		        
				
		        setResult(RESULT_OK, returnIntent);        
		        finish();
		        break;
		}
	}
}

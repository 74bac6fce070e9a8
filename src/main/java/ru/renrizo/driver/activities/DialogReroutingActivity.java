/*
 * Asks for a new destination address, offering place suggestions from PlacesAutoCompleteAdapter.
 * It returns the typed text under the "rerouting" extra with RESULT_OK; close finishes without a
 * result.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.driver.R;
import ru.renrizo.driver.adapters.PlacesAutoCompleteAdapter;

public class DialogReroutingActivity extends BaseActivity implements View.OnClickListener {

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(true, true, savedInstanceState);

        setContentView(R.layout.rerouting);
        
        AutoCompleteTextView autoCompView = (AutoCompleteTextView) findViewById(R.id.rerouting_address);
		// Suggestions are rendered with the list_item row layout.
		autoCompView.setAdapter(new PlacesAutoCompleteAdapter(this, R.layout.list_item));
		
        findViewById(R.id.rerouting_enter).setOnClickListener(this);
        findViewById(R.id.rerouting_close).setOnClickListener(this);
        
    }
    
    @Override
	public void onClick(final View v)
	{
		switch(v.getId())
		{
			case R.id.rerouting_enter:
				Intent returnIntent = new Intent();
				
				// This is the same view as the autocomplete field; the cast holds because
				// AutoCompleteTextView is an EditText.
				EditText rerouting = (EditText) findViewById(R.id.rerouting_address);
				
				// Whatever is in the field is sent, including an empty string.
				String address = rerouting.getText().toString();
				returnIntent.putExtra("rerouting", address);
		        setResult(RESULT_OK, returnIntent);        
		        finish();
		        break;
			
			case R.id.rerouting_close:
				// With no result set, the caller receives RESULT_CANCELED.
				finish();
				break;
		}
	}
}

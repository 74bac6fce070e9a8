/*
 * Inflates R.layout.main_view when the activity is created; the class keeps no state and sets no
 * listeners of its own.
 */
package ru.renrizo.driver.activities;

import android.app.Activity;
import android.os.Bundle;

import ru.renrizo.driver.R;

/**
 * The "often orders" screen: the map.
 */
public class WarmMapActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_view);
	}
}

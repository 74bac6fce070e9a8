/*
 * Shows the rules-of-work layout as its own click listener; any click it receives, set only on
 * rules_close here, finishes the activity.
 */
package ru.renrizo.driver.activities;

import android.os.Bundle;
import android.view.View;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.driver.R;

public class RulesOfWorkActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(true, true, savedInstanceState);
        setContentView(R.layout.rules_of_work);

        findViewById(R.id.rules_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        this.finish();
    }
}

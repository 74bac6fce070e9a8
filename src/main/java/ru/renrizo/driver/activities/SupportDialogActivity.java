/*
 * Support dialog screen that shows the "title" extra as its heading and the message extra as its
 * text, and closes from its back button.
 */
package ru.renrizo.driver.activities;

import android.os.Bundle;
import android.view.View;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.driver.R;

public class SupportDialogActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(true, true, savedInstanceState);
        setContentView(R.layout.support_dialog);
        findViewById(R.id.support_back).setOnClickListener(this);

        // Extras must be present or the next lines throw; SupportActivity.startBigDialog always
        // puts both.
        Bundle extras = getIntent().getExtras();

        setTextValue(R.id.support_title, extras.getString("title"));
        setTextValue(R.id.support_text, extras.getString(ExtraNames.MESSAGE));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.support_back:
                finish();
                break;
            default:
                break;
        }
    }

}

/*
 * Shows the app's log messages in a full-screen text view, refilling the view on each resume; the
 * close button's handler just finishes the activity.
 */
package ru.renrizo.common.activities;

import android.os.Bundle;
import android.view.View;

import ru.renrizo.common.R;
import ru.renrizo.common.TaxistoApp;

public class AppLogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses BaseActivity's overload to hide the title and go full-screen, which has to happen
        // before setContentView.
        super.onCreate(true, true, savedInstanceState);
        setContentView(R.layout.activity_app_log);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resolveTextView(R.id.fullscreen_content).clearFocus();
        // Cleared first so that a later resume does not append the whole log a second time.
        setTextValue(R.id.fullscreen_content, "");

        for (String msg : TaxistoApp.getLogMessages()) {
            appendText(R.id.fullscreen_content, msg);
            appendText(R.id.fullscreen_content, "\n");
        }
    }

    public void onCloseClick(View view) {
        finish();
    }
}

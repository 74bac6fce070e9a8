/*
 * Lists the nearest terminal addresses passed in the "address" string array extra, one per row,
 * and closes on its close button.
 */
package ru.renrizo.driver.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.driver.R;

public class SupportTerminal extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(true, true, savedInstanceState);

        setContentView(R.layout.support_terminal);
        ListView listView = (ListView) findViewById(R.id.list_terminals);

        String[] values = getIntent().getExtras().getStringArray("address");

        // This ArrayAdapter constructor takes only a layout, so simple_textview must itself be a
        // TextView.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.simple_textview, values);

        listView.setAdapter(adapter);

        findViewById(R.id.support_terminal_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close button has this listener, so every click finishes the screen.
        finish();
    }

}

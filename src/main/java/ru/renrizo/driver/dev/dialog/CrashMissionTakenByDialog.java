/*
 * Dialog at 0.95 of the screen width that shows four caller-given strings in the name, surname,
 * car and time views, plus an OK button whose handler the caller sets.
 */
package ru.renrizo.driver.dev.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ru.renrizo.driver.R;

public class CrashMissionTakenByDialog extends BaseDialog {
    private static final float WIDTH = 0.95f;

    private TextView name;
    private TextView surname;
    private TextView car;
    private TextView time;
    private Button ok;

    public CrashMissionTakenByDialog(Context context) {
        super(context, R.layout.dialog_crash_mission_taken_by, WIDTH);

        name = (TextView) findViewById(R.id.name);
        surname = (TextView) findViewById(R.id.surname);
        car = (TextView) findViewById(R.id.car);
        time = (TextView) findViewById(R.id.time);
        ok = (Button) findViewById(R.id.ok);
    }

    /**
     * Unlike setOnOkListener, this method checks none of its views. All four views must exist in
     * the layout, or a NullPointerException follows.
     */
    public void setInfo(String name, String surname, String car, String time) {
        this.name.setText(name);
        this.surname.setText(surname);
        this.car.setText(car);
        this.time.setText(time);
    }

    /**
     * OK has no handler of its own here, so closing the dialog is up to this listener.
     */
    public void setOnOkListener(View.OnClickListener listener) {
        if(ok != null) {
            ok.setOnClickListener(listener);
        }
    }
}

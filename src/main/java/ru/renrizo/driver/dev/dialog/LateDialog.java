/*
 * Dialog at the default width that offers six delay buttons, from 5 to 30 minutes, and a close
 * button. The dialog itself is the click listener for all six. Each click maps the view id to
 * minutes and passes them to the OnLateButtonClick callback, which must be set before any button
 * is pressed. Choosing a delay does not dismiss the dialog.
 */
package ru.renrizo.driver.dev.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;

import ru.renrizo.driver.R;

public class LateDialog extends BaseDialog implements View.OnClickListener {
    private OnLateButtonClick onLateButtonClick;

    public LateDialog(Context context) {
        super(context, R.layout.dialog_late_v2);

        // All six ids must exist in the layout. Otherwise findViewById returns null and the
        // constructor throws.
        findViewById(R.id.button_5_min).setOnClickListener(this);
        findViewById(R.id.button_10_min).setOnClickListener(this);
        findViewById(R.id.button_15_min).setOnClickListener(this);
        findViewById(R.id.button_20_min).setOnClickListener(this);
        findViewById(R.id.button_25_min).setOnClickListener(this);
        findViewById(R.id.button_30_min).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnLateButtonClick(OnLateButtonClick onLateButtonClick) {
        this.onLateButtonClick = onLateButtonClick;
    }

    /**
     * Maps the clicked view id to minutes; for example, a tap on button_15_min gives 15. An
     * unknown id logs a warning and reports 0. If no callback has been set, the final call throws
     * NullPointerException.
     */
    @Override
    public void onClick(View v) {
        int min;
        switch (v.getId()) {
            case R.id.button_5_min:
                min = 5;
                break;
            case R.id.button_10_min:
                min = 10;
                break;
            case R.id.button_15_min:
                min = 15;
                break;
            case R.id.button_20_min:
                min = 20;
                break;
            case R.id.button_25_min:
                min = 25;
                break;
            case R.id.button_30_min:
                min = 30;
                break;
            default:
                min = 0;
                Log.w("LateDialog", "UNEXPECTED LATE BUTTON ID");
                break;
        }
        onLateButtonClick.onClick(min);
    }

    /**
     * Receives the chosen delay in minutes: 5 to 30 in steps of 5, or 0 for an unexpected button
     * id.
     */
    public interface OnLateButtonClick {
        void onClick(int minutes);
    }
}

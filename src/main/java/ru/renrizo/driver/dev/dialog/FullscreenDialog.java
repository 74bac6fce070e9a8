/*
 * Dialog with the full-screen, no-title theme. It inflates the caller's layout into the container
 * of a shared full-screen frame and sizes it to 0.95 of the screen width with wrapping height.
 * Subclasses look up their views after super returns.
 */
package ru.renrizo.driver.dev.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import ru.renrizo.driver.R;

public class FullscreenDialog extends Dialog {
    private static final float WIDTH = 0.95f;

    public FullscreenDialog(Context context, int layoutRes) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fullscreen);

        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        // With attachToRoot false, the inflated root itself is returned, so its size can be set
        // before it is added to the container.
        View dialog = LayoutInflater.from(context).inflate(layoutRes, container, false);

        // For example, a 720 px wide screen gives 684 px.
        int dialogWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels * WIDTH);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setLayoutParams(params);

        container.addView(dialog);
    }
}

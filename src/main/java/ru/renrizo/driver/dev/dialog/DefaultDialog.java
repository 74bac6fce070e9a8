/*
 * General dialog with a title, a text and yes/no buttons at the default 0.8 screen width. A null
 * title or text hides that view, and a non-null one shows it. The yes and no buttons become
 * visible when a listener is attached. No button closes the dialog by itself.
 */
package ru.renrizo.driver.dev.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ru.renrizo.driver.R;

public class DefaultDialog extends BaseDialog {
    private TextView titleView;
    private TextView textView;
    private Button yesView;
    private Button noView;

    public DefaultDialog(Context context) {
        super(context, R.layout.dialog_default);

        titleView = (TextView) findViewById(R.id.title);
        textView = (TextView) findViewById(R.id.text);
        yesView = (Button) findViewById(R.id.yes);
        noView = (Button) findViewById(R.id.no);
    }

    /**
     * This is an overload of Dialog.setTitle(CharSequence). A String argument, including a literal
     * null, resolves here, so the text goes to the layout's own title view rather than to the
     * window title.
     */
    public void setTitle(@Nullable String title) {
        if(title == null) {
            titleView.setVisibility(View.GONE);
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void setText(@Nullable String text) {
        // GONE, not INVISIBLE, so the hidden text takes no space in the layout.
        if(text == null) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    /**
     * A null yesText keeps the label from the layout. The button is made visible only here, so
     * until this is called it keeps the visibility set in the layout.
     */
    public void setPositiveClickListener(@Nullable String yesText, View.OnClickListener listener) {
        if(yesView != null) {
            if(yesText != null) {
                yesView.setText(yesText);
            }
            yesView.setOnClickListener(listener);
            yesView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rules as the positive button: a null noText keeps the layout label, and calling this
     * makes the button visible.
     */
    public void setNegativeClickListener(@Nullable String noText, View.OnClickListener listener) {
        if(noView != null) {
            if(noText != null) {
                noView.setText(noText);
            }
            noView.setVisibility(View.VISIBLE);
            noView.setOnClickListener(listener);
        }
    }
}

/*
 * Shows a dialog built from its own layout, with a title text, a list and an OK button in place of
 * the platform title bar. Every constructor ends in init, which inflates the layout and caches the
 * three views, so the title and button methods work only after construction. Callers fill the list
 * through getListView and show or hide the OK button with enableOkButton or hideOkButton.
 */
package ru.renrizo.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import ru.renrizo.driver.R;

public class PickerDialog extends Dialog {

    private ListView listView;
    private TextView title;
    private Button ok;

    /**Приватный конструктор что б нельзя было создать диалог с базовым конструктором**/
    private PickerDialog(Context context) {
        super(context);
        init();
    }
    public PickerDialog(Context context, String title) {
        // Chains to the private constructor first so that init has created the views; setTitle
        // before that would dereference a null title field.
        this(context);
        setTitle(title);
    }
    public PickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }
    protected PickerDialog(Context context, boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_picker);
        title = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.list_view);
        ok = (Button) findViewById(R.id.ok);
    }


    /**
     * Takes a String, so it overloads rather than overrides Dialog's CharSequence setTitle, and it
     * writes the layout's title view.
     */
    public void setTitle(String title) {
        this.title.setText(title);
    }

    public ListView getListView() {
        return listView;
    }

    public void enableOkButton(View.OnClickListener listener) {
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(listener);
    }

    public void hideOkButton(){
        ok.setVisibility(View.GONE);
    }
}

/*
 * Support-library fragment base that keeps a root view set through setView and finds text views
 * inside it by id to read or write their text. Subclasses implement initialize.
 */
package ru.renrizo.common.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

public abstract class BaseFragmentCompat extends Fragment {

    private View baseView;


    public abstract void initialize();

    public void setView(View view) {
        this.baseView = view;
    }

    private void setTextValue(int viewId, String text) {
        resolveTextView(viewId).setText(text);
    }

    private String getTextValue(int viewId) {
        String result = "";
        CharSequence chars = resolveTextView(viewId).getText();

        if (chars != null) {
            result = chars.toString();
        }

        return result;
    }

    /**
     * Searches baseView, so setView must be called first or this throws NullPointerException.
     */
    private TextView resolveTextView(int viewId) {
        return ((TextView)baseView.findViewById(viewId));
    }
}

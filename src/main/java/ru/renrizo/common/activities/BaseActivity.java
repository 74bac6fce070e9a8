/*
 * Base for activities, providing window setup and text helpers. An extra onCreate overload
 * configures the window: it can hide the title bar and go full-screen, and it always dismisses the
 * keyguard and keeps the screen on. Helper methods look up views by resource id to read, set or
 * append their text. AppLogActivity calls the overload before setContentView.
 */
package ru.renrizo.common.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

public class BaseActivity extends Activity {

    Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Calls Activity.onCreate itself, so a subclass calls this instead of super.onCreate(Bundle),
     * not as well as it.
     */
    public void onCreate(boolean hideTitleBar, boolean fullScreen, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hideTitleBar) {
            // Android only accepts window features requested before content is set, so this must
            // run before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // These flags are added whatever the arguments are.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void appendText(int viewId, String text) {
        resolveTextView(viewId).append(text);
    }

    public void setTextValue(int viewId, String text) {
        resolveTextView(viewId).setText(text);
    }

    /**
     * Returns an empty string, never null, when the view has no text.
     */
    public String getTextValue(int viewId) {
        String result = "";
        CharSequence chars = resolveTextView(viewId).getText();

        if (chars != null) {
            result = chars.toString();
        }

        return result;
    }

    /**
     * Casts the findViewById result, so an id belonging to a view that is not a TextView throws
     * ClassCastException, and an unknown id gives null.
     */
    public TextView resolveTextView(int viewId) {
        return ((TextView)findViewById(viewId));
    }

    public EditText resolveEditText(int viewId) {
        return ((EditText)findViewById(viewId));
    }

    public String getEditValue(int viewId) {
        String result = "";
        Editable chars = resolveEditText(viewId).getText();

        if (chars != null) {
            result = chars.toString();
        }

        return result;
    }

    /**
     * Unlike the other setters, does nothing when no view has this id.
     */
    public void setEditValue(int viewId, String text) {
        EditText editText = resolveEditText(viewId);
        if (editText != null) {
            editText.setText(text);
        }
    }


}

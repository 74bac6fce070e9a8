/*
 * Gives the same window setup and text-view helpers as BaseActivity, built on the support-library
 * FragmentActivity so subclasses can host fragments. The onCreate overload can hide the title and
 * go full-screen, then always dismisses the keyguard and keeps the screen on.
 */
package ru.renrizo.common.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Used in place of super.onCreate(Bundle) and called before setContentView, because
     * requestWindowFeature must come before any content is set.
     */
    public void onCreate(boolean hideTitleBar, boolean fullScreen, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hideTitleBar) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setTextValue(int viewId, String text) {
        resolveTextView(viewId).setText(text);
    }

    /**
     * Turns the view's text into a String, giving "" when the text is null.
     */
    public String getTextValue(int viewId) {
        String result = "";
        CharSequence chars = resolveTextView(viewId).getText();

        if (chars != null) {
            result = chars.toString();
        }

        return result;
    }

    public TextView resolveTextView(int viewId) {
        return ((TextView)findViewById(viewId));
    }
}

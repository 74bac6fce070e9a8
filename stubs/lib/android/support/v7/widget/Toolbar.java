// Stand-in for appcompat-v7: a toolbar showing a navigation icon (an ImageView) before its children.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Adds the navigation view at once; appcompat's Toolbar adds it only when an icon is set.
 */
public class Toolbar extends LinearLayout {
    private final ImageView navigationView;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        navigationView = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(navigationView, params);
    }

    public void setNavigationIcon(int resId) {
        navigationView.setImageResource(resId);
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        navigationView.setOnClickListener(listener);
    }
}

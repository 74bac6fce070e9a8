/*
 * Base dialog with no title whose window width is a fraction of the screen width, plus a helper
 * that recolors an optional border view. Subclasses pass a layout resource and, optionally, a
 * width fraction. They look up their own views only after super returns, because the content view
 * is set inside the constructor.
 */
package ru.renrizo.driver.dev.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import ru.renrizo.driver.R;

public class BaseDialog extends Dialog {
    public static final int RED_BORDER = R.color.dark_red;

    protected static final float WIDE = 0.95f;
    protected static final float DEFAULT = 0.8f;

    private float dialogWidthKoeff;

    public BaseDialog(Context context, int layoutRes) {
        this(context, layoutRes, DEFAULT);
    }

    public BaseDialog(Context context, int layoutRes, float dialogWidthKoeff) {
        super(context);

        init(layoutRes, dialogWidthKoeff);
    }

    private void init(int layoutRes, float dialogWidthKoeff) {
        this.dialogWidthKoeff = dialogWidthKoeff;

        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);

        // Width is screen pixels times the fraction, truncated. For example, 1080 px gives 864 px
        // at DEFAULT 0.8 and 1026 px at WIDE 0.95. Height wraps the content.
        int dialogWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels * dialogWidthKoeff);
        getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * resId is a color resource id, not a color value. Layouts without a view with id border are
     * left unchanged.
     */
    public void setBorderColor(final int resId) {
        if(findViewById(R.id.border) != null) {
            findViewById(R.id.border).setBackgroundColor(getContext().getResources().getColor(resId));
        }
    }
}

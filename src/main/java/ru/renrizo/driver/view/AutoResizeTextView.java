package ru.renrizo.driver.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that shrinks its text size until the text fits its width on one line; linked text
 * views take the same size, so a column of them stays even.
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE_SP = 8;

    private List<TextView> linkedTextViews = new ArrayList<TextView>();

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLinkedTextView(TextView textView) {
        linkedTextViews.add(textView);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The width available to the text is the view's width minus both compound paddings, which
        // include any drawables.
        resizeText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight());
    }

    /**
     * Only shrinks: the size set by the layout or a text appearance is the largest one used.
     */
    private void resizeText(int width) {
        // Before the first real layout the width can be zero or negative. There is nothing to fit
        // then.
        if (width <= 0) {
            return;
        }
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        String text = getText().toString();
        // Shrinking is measured on a copy, so the view's own paint is only changed through
        // setTextSize.
        TextPaint paint = new TextPaint(getPaint());
        float size = getTextSize();
        // Steps down 1 px at a time and stops at 8 sp, even if the text still does not fit.
        while (size > minSize && paint.measureText(text) > width) {
            size -= 1;
            paint.setTextSize(size);
        }
        // setTextSize requests a new layout, so it is called only on a change. Otherwise every
        // layout would trigger another one.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        // Linked views are set to this size even when they were smaller, so they can grow as well
        // as shrink.
        for (TextView linked : linkedTextViews) {
            if (linked.getTextSize() != size) {
                linked.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }
}

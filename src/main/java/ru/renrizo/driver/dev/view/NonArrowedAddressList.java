/*
 * Compound view that inflates a layout holding a column of address texts plus separate from and to
 * text views, and fills the column with one auto-resizing text per address. Each setAddressList
 * call clears the column and rebuilds it, with an optional text appearance and typeface. The from
 * and to views are linked once at construction and are not touched afterwards.
 */
package ru.renrizo.driver.dev.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ru.renrizo.driver.R;
import ru.renrizo.driver.view.AutoResizeTextView;

public class NonArrowedAddressList extends LinearLayout
{
    // region FIELDS
    private LinearLayout texts;
    private LinearLayout.LayoutParams textParams;
    private AutoResizeTextView from;
    private TextView to;
    // endregion

    // region CONSTRUCTORS
    public NonArrowedAddressList(Context context)
    {
        super(context);
        init();
    }

    public NonArrowedAddressList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public NonArrowedAddressList(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }
    // endregion

    // region METHODS
    private void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_nonarrowed_address_list, this, true);

        texts = (LinearLayout) findViewById(R.id.text_layout);
        // A zero height with weight 1 gives each address an equal share of a vertical column's
        // height; this one params object is shared by all rows.
        textParams = new  LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
        from = (AutoResizeTextView) findViewById(R.id.from);
        to = (TextView) findViewById(R.id.to);
        from.addLinkedTextView(to);
    }

    public void setAddressList(List<String> addressList)
    {
        setAddressList(addressList, null, -1);
    }

    public void setAddressList(List<String> addressList, Typeface tf, int fontStyleId)
    {
        texts.removeAllViews();

        for(int i = 0; i < addressList.size(); i++)
        {
            TextView txt = new AutoResizeTextView(getContext());
            txt.setText(addressList.get(i));
            // A value of -1 means no style. A non-null typeface is applied after the style, so it
            // wins over the style's font.
            if(fontStyleId != -1)
                txt.setTextAppearance(getContext(), fontStyleId);
            if(tf != null)
                txt.setTypeface(tf);
            txt.setLayoutParams(textParams);
            texts.addView(txt);
        }
    }
    // endregion
}

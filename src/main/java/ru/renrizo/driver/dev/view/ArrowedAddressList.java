/*
 * Compound view that inflates a layout with two columns: addresses go in one and arrow images in
 * the other, with one arrow between each pair of consecutive addresses. Each setAddressList call
 * empties both columns and rebuilds them, styling every address text with an optional text
 * appearance and typeface.
 */
package ru.renrizo.driver.dev.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ru.renrizo.driver.R;
import ru.renrizo.driver.view.AutoResizeTextView;

public class ArrowedAddressList extends LinearLayout
{
    // region FIELDS
    private LinearLayout images;
    private LinearLayout texts;
    private LinearLayout.LayoutParams imageParams;
    private LinearLayout.LayoutParams textParams;
    // endregion

    // region CONSTRUCTORS
    public ArrowedAddressList(Context context)
    {
        super(context);
        init();
    }

    public ArrowedAddressList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ArrowedAddressList(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }
    // endregion

    // region METHODS
    private void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_arrowed_address_list, this, true);

        images = (LinearLayout) findViewById(R.id.image_layout);
        texts = (LinearLayout) findViewById(R.id.text_layout);
        // A zero height with weight 1 makes the children share their column's height equally when
        // the column is vertical. The same params objects are reused for every child.
        imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1.0f);
        textParams = new  LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
    }

    public void setAddressList(List<String> addressList)
    {
        // The values -1 and null mean no text appearance and no typeface.
        setAddressList(addressList, null, -1);
    }

    public void setAddressList(List<String> addressList, Typeface tf, int fontStyleId)
    {
        images.removeAllViews();
        texts.removeAllViews();

        for(int i = 0; i < addressList.size(); i++)
        {
            // No arrow goes before the first address, so n addresses give n texts and n - 1
            // arrows, for example 3 and 2.
            if(i != 0)
            {
                ImageView img = new ImageView(getContext());
                img.setImageResource(R.drawable.address_arrow);
                img.setLayoutParams(imageParams);
                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                images.addView(img);
            }

            TextView txt = new AutoResizeTextView(getContext());
            txt.setText(addressList.get(i));
            // The appearance is applied first and the typeface second, so a given typeface
            // overrides the style's font.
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

/*
 * Vertical list of address lines: each call to initialize clears the view and inflates one
 * TextView per address. The first address uses its own layout, and the rest use a normal or a
 * black-text layout.
 */
package ru.renrizo.driver.dev.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ru.renrizo.driver.R;

public class AddressListView extends LinearLayout
{
    //region CONSTRUCTORS
    public AddressListView(Context context)
    {
        super(context);
        init();
    }

    public AddressListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public AddressListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }
    //endregion

    //region METHODS
    public void init()
    {
        setOrientation(VERTICAL);
    }

    public void initialize(List<String> addresses)
    {
        initialize(addresses, false);
    }

    /**
     * An empty list leaves the view empty, and a null list throws on size(). With three addresses
     * and blackText true, the layouts are first, black, black.
     */
    public void initialize(List<String> addresses, boolean blackText)
    {
        removeAllViews();

        for(int i = 0; i < addresses.size(); i++)
        {
            int rId;
            if(i == 0)
                rId = R.layout.text_view_address_first;
            else
                if(!blackText)
                    rId = R.layout.text_view_address;
                else
                    rId = R.layout.text_view_address_black;
            // Inflated without a parent, so layout attributes on the layout's root are dropped and
            // addView gives the view default params.
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(rId, null);
            tv.setText(addresses.get(i));
            addView(tv);
        }
    }
    //endregion
}

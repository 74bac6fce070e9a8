/*
 * Vertical column of service icons: addService maps each of the five Service values it handles to
 * its own drawable and appends one padded image for it.
 */
package ru.renrizo.driver.dev.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ru.renrizo.driver.R;
import ru.renrizo.driver.dev.model.Service;

public class ServicesPortrait extends LinearLayout
{
    //region COnSTRUCTORS
    public ServicesPortrait(Context context)
    {
        super(context);
        init();
    }

    public ServicesPortrait(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ServicesPortrait(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }
    //endregion

    //region METHODS
    private void init()
    {
        setOrientation(VERTICAL);
    }

    /**
     * Each call appends and never clears, so adding the same service twice shows two icons. A
     * value without a case adds nothing, and a null service throws when the switch reads it.
     */
    public void addService(Service service)
    {
        switch(service)
        {
            case CHILD:
                addServiceView(R.drawable.service_1, R.string.service_1);
                break;
            case SMALL_PET:
                addServiceView(R.drawable.service_2, R.string.service_2);
                break;
            case LARGE_PET:
                addServiceView(R.drawable.service_3, R.string.service_3);
                break;
            case LUGGAGE:
                addServiceView(R.drawable.service_4, R.string.service_4);
                break;
            case NAMEPLATE:
                addServiceView(R.drawable.service_5, R.string.service_5);
                break;
        }
    }

    private void addServiceView(int imgId, int txtId)
    {
        ImageView img = new ImageView(getContext());
        img.setImageResource(imgId);
        // Lets the image keep its drawable's aspect ratio when it is resized.
        img.setAdjustViewBounds(true);
        // The small_margin dimension is converted to pixels and truncated to int, then used as
        // padding on all four sides.
        int p = (int)getResources().getDimension(R.dimen.small_margin);
        img.setPadding(p, p, p, p);
        addView(img);
    }
    //endregion
}

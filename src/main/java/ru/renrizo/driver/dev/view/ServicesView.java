/*
 * Compound view with a row of service items and a comment text: initialize empties the row and
 * adds one inflated icon-and-label item per Service in the list. setComment shows a comment and
 * hideComment hides it. The hideText flag is read each time an item is built, so it changes only
 * items added after it is set; initialize(list, hideText) sets it and then rebuilds.
 */
package ru.renrizo.driver.dev.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ru.renrizo.driver.R;
import ru.renrizo.driver.dev.model.Service;

public class ServicesView extends LinearLayout
{
    //region FIELDS
    private LinearLayout services;
    private TextView comment;
    private boolean hideText = false;
    /**
     * One params object, with content width and the row's full height, shared by every service
     * item.
     */
    LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    //endregion

    //region CONSTRUCTORS
    public ServicesView(Context context)
    {
        super(context);
        preInitialize();
    }

    public ServicesView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        preInitialize();
    }

    public ServicesView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        preInitialize();
    }
    //endregion

    //region METHODS
    public void preInitialize()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_service_panel, this, true);
        comment = (TextView) findViewById(R.id.turbo_comment);
        services = (LinearLayout) findViewById(R.id.turbo_services);
    }

    /**
     * Removes only the service items; the comment text and its visibility stay as they are.
     */
    public void clear()
    {
        services.removeAllViews();
    }

    public void initialize(List<Service> list, boolean hideText)
    {
        this.hideText = hideText;
        initialize(list);
    }

    /**
     * Duplicates in the list give duplicate items, and a null list throws when iterated.
     */
    public void initialize(List<Service> list)
    {
        clear();

        for(Service service: list)
        {
            addService(service);
        }
    }

    public void hideText(boolean hideText)
    {
        this.hideText = hideText;
    }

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

    /**
     * A null comment is ignored, so the previous text and visibility remain. To remove a shown
     * comment, call hideComment.
     */
    public void setComment(String comment)
    {
        if(comment != null)
        {
            this.comment.setText(comment);
            this.comment.setVisibility(VISIBLE);
        }
    }

    public void hideComment()
    {
        comment.setVisibility(GONE);
    }

    private void addServiceView(int imgId, int txtId)
    {
        // Inflated without a parent, so the item's root layout attributes are lost; that is why
        // the shared params are set on it before it is added.
        LinearLayout layout = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.item_turbo_service, null);
        ImageView img = (ImageView)layout.findViewById(R.id.image_view);
        img.setImageResource(imgId);
        img.setAdjustViewBounds(true);
        TextView txt = (TextView)layout.findViewById(R.id.text_view);
        // The label is hidden, but its text is still set.
        if(hideText)
            txt.setVisibility(GONE);
        txt.setText(txtId);
        int p = (int)getResources().getDimension(R.dimen.small_margin);
        layout.setLayoutParams(params);
        services.addView(layout);
    }
    //endregion
}

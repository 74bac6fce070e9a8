/*
 * Shows a replaceable list of strings, one per simple_textview row, in list order. setItems swaps
 * the list reference and notifies the view. getView casts the inflated root to TextView, so that
 * layout's root must be one.
 */
package ru.renrizo.driver.dev.portrait.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.driver.R;

/**
 * Lists what the driver should do, one text row per action in the given order.
 */
public class SupportActionsAdapter extends BaseAdapter {

    private List<String> items = new ArrayList<String>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes if setItems reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_textview, parent, false);
        }

        ((TextView) convertView).setText(items.get(position));

        return convertView;
    }

    public void setItems(List<String> items) {
        // The list is stored without copying and must not be null, since getCount calls size() on
        // it.
        this.items = items;
        notifyDataSetChanged();
    }
}

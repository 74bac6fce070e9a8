/*
 * Shows each Services row as a multiple-choice item labelled with its service name and price. The
 * checked flag lives in the Services object, not in the ListView's choice state. A click flips
 * that flag and the row's check mark directly, and getChecked later reads the flags back as option
 * ids.
 */
package ru.renrizo.driver.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.mobileexchange.model.common.rates.ServicePriceInfo;
import ru.renrizo.driver.models.Services;

/**
 * List adapter for the extra services: each row shows a service with its price and a check mark
 * that a click on the row flips.
 */
public class ServicesAdapter extends BaseAdapter {

    private List<Services> rowItems;

    public ServicesAdapter(List<Services> rowItems){
        this.rowItems = rowItems;
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf uses equals, so equal rows share the first one's index as their id; otherwise
        // the id equals the position.
        return rowItems.indexOf(rowItems.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_multiple_choice is a CheckedTextView, which is why the
            // cast below works on both fresh and recycled rows.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }

        final Services rowItem = (Services) getItem(position);
        ServicePriceInfo price = rowItem.getPrice();
        final CheckedTextView row = (CheckedTextView) convertView;

        // The int cast drops any fraction, so a price of 149.9 is shown as 149.
        row.setText(price.getName() + " — " + (int) price.getPrice() + " руб.");
        row.setChecked(rowItem.isChecked());
        // The listener is replaced on every bind, so a recycled row always toggles the item it
        // currently shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model flag changes first and the row copies it. The row is updated in place,
                // so no notifyDataSetChanged is needed.
                rowItem.setChecked(!rowItem.isChecked());
                row.setChecked(rowItem.isChecked());
            }
        });
        return convertView;
    }

    /**
     * Option ids of the checked rows, in list order.
     */
    public List<Integer> getChecked() {
        // Returns an empty list when nothing is checked.
        List<Integer> checked = new ArrayList<Integer>();
        for (Services rowItem : rowItems) {
            if (rowItem.isChecked()) {
                checked.add(rowItem.getPrice().getOptionId());
            }
        }
        return checked;
    }
}

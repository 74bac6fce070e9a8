/*
 * Shows cost lines with caption and optional comment in the same row layout as the services list,
 * and totals their costs. setItems replaces the list and notifies; getCount treats an unset list
 * as empty.
 */
package ru.renrizo.driver.dev.portrait.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.renrizo.driver.R;

public class TripDetailsAdapter extends BaseAdapter {

    private List<TripDetail> items;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public TripDetail getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // One layout only, so any recycled view is rebound directly.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        }

        TextView cost = (TextView) convertView.findViewById(R.id.money);
        TextView caption = (TextView) convertView.findViewById(R.id.caption);
        TextView comment = (TextView) convertView.findViewById(R.id.comment);

        TripDetail detail = items.get(position);

        cost.setText(String.valueOf(detail.cost));
        caption.setText(detail.caption);
        // Visibility is set in both branches because a recycled row may have shown another
        // detail's comment.
        if (detail.comment == null) {
            comment.setVisibility(View.GONE);
        } else {
            comment.setVisibility(View.VISIBLE);
            comment.setText(detail.comment);
        }

        return convertView;
    }

    public void setItems(List<TripDetail> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Sums cost over the list, so 150 and 40 give 190; unlike getCount it has no null guard, so
     * setItems must have run first.
     */
    public int getTotalCost() {
        int total = 0;
        for (TripDetail detail : items) {
            total += detail.cost;
        }
        return total;
    }

    public static class TripDetail {

        public String caption;
        public String comment;
        public int cost;

        /**
         * Leaves comment null, so the row hides its comment view.
         */
        public TripDetail(String caption, int cost) {
            this.caption = caption;
            this.cost = cost;
        }

        public TripDetail(String caption, String comment, int cost) {
            this.caption = caption;
            this.comment = comment;
            this.cost = cost;
        }

    }
}

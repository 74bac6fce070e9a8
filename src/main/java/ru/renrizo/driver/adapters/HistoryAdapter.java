/*
 * Shows History entries in a list, all with one row layout. getView inflates a row only when none
 * is handed in and keeps its five text views in a ViewHolder stored as the row's tag. On every
 * call it fills them from the History getters at that position, so recycled rows never keep stale
 * text.
 */
package ru.renrizo.driver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.renrizo.driver.R;
import ru.renrizo.driver.TaxistoAppDriver;
import ru.renrizo.driver.models.History;

public class HistoryAdapter extends BaseAdapter {

    private List<History> rowItems;

    public HistoryAdapter(List<History> rowItems){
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
        // The id is the index of the first element equal to this one. That is the position itself
        // unless an earlier element compares equal.
        return rowItems.indexOf(rowItems.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) TaxistoAppDriver.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        History rowItem = (History) getItem(position);

        if (convertView == null) {
            // Inflating with a null root drops the layout_* attributes of the row's root element.
            convertView = mInflater.inflate(R.layout.listview_item_row_history, null);
            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.history_date);
            holder.time = (TextView) convertView.findViewById(R.id.history_time);
            holder.whence = (TextView) convertView.findViewById(R.id.history_from);
            holder.where = (TextView) convertView.findViewById(R.id.history_to);
            holder.price = (TextView) convertView.findViewById(R.id.history_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.date.setText(rowItem.getData());
        holder.time.setText(rowItem.getTime());
        holder.whence.setText(rowItem.getWhence());
        holder.where.setText(rowItem.getWhere());
        // String.valueOf turns the price into text, so setText receives a String whatever type
        // getPrice returns.
        holder.price.setText(String.valueOf(rowItem.getPrice()));
        return convertView;
    }

    private class ViewHolder {
        TextView date;
        TextView time;
        TextView price;
        TextView whence;
        TextView where;
    }
}

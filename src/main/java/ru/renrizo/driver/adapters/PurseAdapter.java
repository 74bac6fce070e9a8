/*
 * Shows account entries from a list of Purse objects. getView sets up the row's six text views
 * once through a ViewHolder kept in the tag, then fills them from the Purse at that position. The
 * top label depends on whether the entry's coming amount is zero.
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
import ru.renrizo.driver.models.Purse;

public class PurseAdapter extends BaseAdapter {

    private List<Purse> rowItems;

    public PurseAdapter(List<Purse> rowItems){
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
        return rowItems.indexOf(rowItems.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) TaxistoAppDriver.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;


        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item_row_purse, null);
            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.purse_date);
            holder.time = (TextView) convertView.findViewById(R.id.purse_time);

            holder.numberMission = (TextView) convertView.findViewById(R.id.number_mission);
            holder.fromTo = (TextView) convertView.findViewById(R.id.from_to);
            holder.consumption = (TextView) convertView.findViewById(R.id.consumption);
            holder.coming = (TextView) convertView.findViewById(R.id.coming);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is read after the holder is ready, and every field is set on each call so
        // recycled rows carry no leftover text.
        Purse rowItem = (Purse) getItem(position);

        holder.date.setText(rowItem.getDate());
        holder.time.setText(rowItem.getTime());
        // getComing is parsed as a double, so "0" and "0.00" both count as zero and get the first
        // label with the mission number appended; any other value gets the second label. Text that
        // is not a number throws NumberFormatException, and null throws NullPointerException.
        if(Double.parseDouble(rowItem.getComing()) == 0) {
            holder.numberMission.setText("Списание за заказ №" + rowItem.getNumberMission());
        }
        else {
            holder.numberMission.setText("Пополнение ЛС");
        }
        holder.fromTo.setText(rowItem.getFromTo());
        holder.consumption.setText(rowItem.getConsumption());
        // The coming amount is shown as the raw string, not as the parsed number.
        holder.coming.setText(rowItem.getComing());

        return convertView;
    }

    private class ViewHolder {
        TextView date;
        TextView time;
        TextView numberMission;
        TextView fromTo;
        TextView consumption;
        TextView coming;
    }
}

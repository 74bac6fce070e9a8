/*
 * Feeds a list view with booked missions read straight from the caller's list of Model rows, with
 * no copy made. Each row uses one of two layouts, picked by the model's accepted flag.
 * getViewTypeCount and getItemViewType tell the list which recycled rows fit which model. getView
 * inflates a layout only when no row is handed in, caches its text views in a ViewHolder stored as
 * the row's tag, and refills them from the Model on every call.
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

public class BookedMissionsAdapter extends BaseAdapter {

    private List<Model> rowItems;

    public BookedMissionsAdapter(List<Model>rowItems ){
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
        // indexOf finds the first element equal to this one, and Model does not override equals,
        // so this compares identity. A model added twice gets the index of its first occurrence
        // for both positions.
        return rowItems.indexOf(getItem(position));
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 for a model that is not accepted and 1 for an accepted one, matching the
        // values getItemViewType returns; those values must stay in the range 0 to count minus 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rowItems.get(position).accepted ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater comes from the application-wide context, not from parent, so rows are not
        // styled by the parent's theme.
        LayoutInflater mInflater = (LayoutInflater) TaxistoAppDriver.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        Model rowItem = (Model) getItem(position);

        // The list recycles a row only for a model of the same view type, so a recycled row
        // already has the layout of this model's kind.
        if (convertView == null) {
            if(rowItem.accepted){
                // With a null root, the layout_* attributes of the row's root element are ignored.
                // Both branches look up the same ids, so either layout yields a holder of the same
                // shape.
                convertView = mInflater.inflate(R.layout.listview_item_row_booked_accepted, null);
                holder = new ViewHolder();

                holder.date = (TextView) convertView.findViewById(R.id.booked_date);

                holder.time = (TextView) convertView.findViewById(R.id.booked_time);
                holder.whence = (TextView) convertView.findViewById(R.id.whence);
                holder.where = (TextView) convertView.findViewById(R.id.where);
                holder.price = (TextView) convertView.findViewById(R.id.booked_price);
                convertView.setTag(holder);

            }else {
                convertView = mInflater.inflate(R.layout.listview_item_row_booked, null);
                holder = new ViewHolder();
                holder.date = (TextView) convertView.findViewById(R.id.booked_date);
                holder.time = (TextView) convertView.findViewById(R.id.booked_time);
                holder.whence = (TextView) convertView.findViewById(R.id.whence);
                holder.where = (TextView) convertView.findViewById(R.id.where);
                holder.price = (TextView) convertView.findViewById(R.id.booked_price);
                convertView.setTag(holder);
            }
        } else
            holder = (ViewHolder) convertView.getTag();

        // Every field is rewritten because a recycled row still shows the text of the model it
        // last displayed.
        holder.date.setText(rowItem.getData());
        holder.time.setText(rowItem.getTime());
        holder.price.setText(rowItem.getPrice());
        holder.whence.setText(rowItem.getWhence());
        holder.where.setText(rowItem.getWhere());

        return convertView;
    }

    private class ViewHolder {
        TextView date;
        TextView time;
        TextView price;
        TextView whence;
        TextView where;
    }

    public static class Model {
        public long id;
        public String data;
        public String time;
        public String whence;
        public String where;
        public String price;
        public boolean accepted;

        /**
         * This constructor assigns nothing, so the strings stay null, id stays 0 and accepted
         * stays false.
         */
        public Model(String value, String price) {

        }

        public Model(long id, String data, String time, String whence, String where, boolean accepted, String price) {
            this.id = id;
            this.data = data;
            this.time = time;
            this.whence = whence;
            this.where = where;
            // A trailing space is appended, so a price of "350" is stored as "350 ", and a null
            // price becomes "null ".
            this.price = price + " ";
            this.accepted = accepted;
        }

        public String getPrice() {
            return price;
        }

        public String getTime() {
            return time;
        }

        public long getId() {
            return id;
        }

        public String getData() {
            return data;
        }

        public String getWhence() {
            return whence;
        }

        public String getWhere() {
            return where;
        }

        public boolean isAccepted(){
            return accepted;
        }
    }
}

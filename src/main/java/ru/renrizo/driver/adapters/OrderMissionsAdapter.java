/*
 * Lists open orders using the accepted-booking row layout, with its booked_container hidden.
 * Beyond the shared fields, each row can show a time label when getAfterMin is positive, and the
 * pickup address gains a distance suffix when the distance is positive. Rows are created once,
 * cached through a ViewHolder in the view's tag, and refilled from the Model on every call.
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

public class OrderMissionsAdapter extends BaseAdapter {

    private List<Model> rowItems;

    public OrderMissionsAdapter(List<Model> rowItems ){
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
        // The id is the index of the first identical Model, since Model does not override equals.
        return rowItems.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) TaxistoAppDriver.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        Model rowItem = (Model) getItem(position);

        if (convertView == null) {
             convertView = mInflater.inflate(R.layout.listview_item_row_booked_accepted, null);
             // INVISIBLE hides the container but keeps its space. Every row is built in this
             // branch, so recycled rows stay hidden too.
             convertView.findViewById(R.id.booked_container).setVisibility(View.INVISIBLE);
                holder = new ViewHolder();
                holder.date = (TextView) convertView.findViewById(R.id.booked_date);
                holder.time = (TextView) convertView.findViewById(R.id.booked_time);
                holder.fixedTime = (TextView) convertView.findViewById(R.id.fixed_time);
                holder.whence = (TextView) convertView.findViewById(R.id.whence);
                holder.where = (TextView) convertView.findViewById(R.id.where);
                holder.price = (TextView) convertView.findViewById(R.id.booked_price);

                convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.date.setText(rowItem.getData());
        holder.time.setText(rowItem.getTime());
        // For an afterMin of 15 the label reads "(ч-з 15мин.)". Zero or a negative value hides the
        // label with GONE, which frees its space. Visibility is set both ways because the row may
        // be recycled.
        if(rowItem.getAfterMin()>0) {
            holder.fixedTime.setVisibility(View.VISIBLE);
            holder.fixedTime.setText("(ч-з " + String.valueOf(rowItem.getAfterMin() + "мин.)"));
        }
        else
            holder.fixedTime.setVisibility(View.GONE);
        holder.price.setText(rowItem.getPrice());
        // String.format uses the default locale, so a distance of 1.234 is appended as "
        // (1.23км)", or with a comma decimal in locales that use one. A distance of 0 or less
        // appends nothing.
        holder.whence.setText(rowItem.getWhence()+(rowItem.getDistance()>0?String.format(" (%.2fкм)", rowItem.getDistance()):""));
        holder.where.setText(rowItem.getWhere());

        return convertView;
    }

    private class ViewHolder {
        TextView date;
        TextView time;
        TextView fixedTime;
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
        public double distance;
        public boolean accepted;
        public int afterMin;

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }


        /**
         * This constructor assigns nothing, so every field keeps its default value.
         */
        public Model(String value, String price) {

        }

        /**
         * distance is a boxed Double unboxed on assignment, so passing null throws
         * NullPointerException. accepted is never set here and stays false.
         */
        public Model(long id, String data, String time, String whence, String where, String price, Double distance, int afterMin) {
            this.afterMin = afterMin;
            this.id = id;
            this.distance = distance;
            this.data = data;
            this.time = time;
            this.whence = whence;
            this.where = where;
            // The price gets a trailing space, so "200" is stored as "200 ".
            this.price = price + " ";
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

        public int getAfterMin(){
            return afterMin;
        }
    }
}

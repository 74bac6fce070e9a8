/*
 * Adapts a list of Model rows to Android's two-line list item, with the value on the first line
 * and the price on the second. The constructor stores the caller's list by reference and does not
 * copy it. getView binds each row through a ViewHolder kept in the row's tag, so a recycled row
 * skips the findViewById lookups.
 */
package ru.renrizo.driver.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.renrizo.driver.models.DetailsModel;

/**
 * List adapter for the rows of the trip price breakdown: a label and its price on two lines.
 */
public class DetailsAdapter extends BaseAdapter {

    private List<Model> rowItems;

    public DetailsAdapter(List<Model> rowItems){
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
        // indexOf compares with equals. If two rows are equal, the later one gets the earlier
        // one's index as its id; otherwise the id equals the position.
        return rowItems.indexOf(rowItems.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // simple_list_item_2 provides the text1 and text2 views that the holder picks up
            // below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            holder = new ViewHolder();
            holder.value = (TextView) convertView.findViewById(android.R.id.text1);
            holder.price = (TextView) convertView.findViewById(android.R.id.text2);
            // The holder stored in the tag is what the else branch reads back when this row is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Model rowItem = (Model) getItem(position);

        holder.value.setText(rowItem.getValue());
        holder.price.setText(rowItem.getPrice());
        return convertView;
    }

    private class ViewHolder {
        TextView value;
        TextView price;
    }

    /**
     * The row the details screen builds from a DetailsModel.
     */
    public static class Model extends DetailsModel {

        public Model(String value, String price) {
            super(value, price);
        }
    }
}

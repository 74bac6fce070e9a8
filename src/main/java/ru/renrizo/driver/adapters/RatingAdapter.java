/*
 * Shows a rating table from a list of Rating objects: each row has the entry's position and name,
 * and the row for which isRatingMy is true gets a highlight color. The context given to the
 * constructor supplies both the inflater and the colors. Two text views are cached in a ViewHolder
 * in the row's tag.
 */
package ru.renrizo.driver.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ru.renrizo.driver.R;
import ru.renrizo.driver.models.Rating;

public class RatingAdapter extends BaseAdapter{
    Context context;
    List<Rating> rowItems;

    public RatingAdapter(Context context, List<Rating> items) {
        this.context = context;
        this.rowItems = items;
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
        return rowItems.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater and the resources both come from the context passed to the constructor.
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item_row_rating, null);
            holder = new ViewHolder((TextView) convertView.findViewById(R.id.number),
                    (TextView) convertView.findViewById(R.id.name));
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // The highlight is set or cleared on every call, since a reused row may have shown another
        // driver.
        LinearLayout itemLayout = (LinearLayout)convertView.findViewById(R.id.background_item);
        // background_item is not cached in the holder, so findViewById runs on every call.
        Rating rowItem = (Rating) getItem(position);

        if(rowItem.isRatingMy()){
            itemLayout.setBackgroundColor(context.getResources().getColor(R.color.button_busy));
        } else {
            itemLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // String.valueOf turns the position into text. A bare int passed to setText would be read
        // as a string resource id.
        holder.getNumber().setText(String.valueOf(rowItem.getPosition()));
        holder.getName().setText(rowItem.getName());

        return convertView;
    }

    private class ViewHolder {
        private TextView number;
        private TextView name;

        private ViewHolder(TextView number, TextView name) {
            this.number = number;
            this.name = name;
        }

        public TextView getNumber() {
            return number;
        }

        public TextView getName() { return name; }
    }
}

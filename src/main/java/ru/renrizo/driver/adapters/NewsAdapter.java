/*
 * Shows NewsInfo items as rows with title, text, date and time, shading each row by whether the
 * item has been read. The same list object is handed to ArrayAdapter and also kept in mItems, so
 * the count ArrayAdapter reports and the items getView reads line up. Rows are reused through a
 * ViewHolder kept in the view's tag.
 */
package ru.renrizo.driver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import ru.renrizo.common.mobileexchange.model.common.NewsInfo;
import ru.renrizo.driver.R;

public class NewsAdapter extends ArrayAdapter<NewsInfo> {

    private List<NewsInfo> mItems;

    public NewsAdapter(Context context, int textViewResourceId, List<NewsInfo> objects) {
        super(context, textViewResourceId, objects);

        // mItems refers to the list passed to super, and getView indexes it by the position
        // ArrayAdapter asks for.
        mItems = objects;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        ViewHolder viewHolder;
        if (v == null) {
            viewHolder = new ViewHolder();
            // The row always comes from listview_item_news, and textViewResourceId is not used
            // here. The null root drops the root's layout_* attributes.
            v = LayoutInflater.from(getContext()).inflate(R.layout.listview_item_news, null);
            viewHolder.root = (RelativeLayout) v.findViewById(R.id.root);
            viewHolder.tvTitle = (TextView) v.findViewById(R.id.title);
            viewHolder.tvText = (TextView) v.findViewById(R.id.text);
            viewHolder.tvDate = (TextView) v.findViewById(R.id.date);
            viewHolder.tvTime = (TextView) v.findViewById(R.id.time);

            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        // TITLE //
        String title = mItems.get(position).getTitle();
        viewHolder.tvTitle.setText(title);

        // TEXT //
        String text = mItems.get(position).getTextNews();
        viewHolder.tvText.setText(text);

        // DATE AND TIME //
        long dateTime = mItems.get(position).getTimeOfStarting();

        // Both formats use the default locale and time zone. DateFormat.format accepts a Number as
        // milliseconds since the epoch, so "dd MMM" gives output like "05 Mar" in an English
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM");
        String date = format.format(dateTime);
        viewHolder.tvDate.setText(date);

        // "HH" is a 24-hour clock, so 14:07 shows as "14:07".
        format = new SimpleDateFormat("HH:mm");
        String time = format.format(dateTime);
        viewHolder.tvTime.setText(time);

        // Unread items get gray_lite and read ones get bg_dialog. Both branches set a color so a
        // reused row never keeps the previous item's shade.
        if (!mItems.get(position).isReading()) {
            viewHolder.root.setBackgroundColor(getContext().getResources().getColor(R.color.gray_lite));
        } else {
            viewHolder.root.setBackgroundColor(getContext().getResources().getColor(R.color.bg_dialog));
        }

        return v;
    }

    private class ViewHolder {
        private RelativeLayout root;
        private TextView tvTitle;
        private TextView tvText;
        private TextView tvDate;
        private TextView tvTime;
    }

}

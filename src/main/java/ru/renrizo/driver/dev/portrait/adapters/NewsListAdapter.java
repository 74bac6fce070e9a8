/*
 * Binds a replaceable list of NewsInfo items to listview_item_news rows and sets the title and
 * text views on each bind. setNews swaps the list reference and notifies the view. Until it is
 * called the list is empty and nothing is shown.
 */
package ru.renrizo.driver.dev.portrait.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.mobileexchange.model.common.NewsInfo;
import ru.renrizo.driver.R;

/**
 * Plain list of news, one row with title and text per item in the given order.
 */
public class NewsListAdapter extends BaseAdapter {

    private List<NewsInfo> news = new ArrayList<NewsInfo>();

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public NewsInfo getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item across setNews calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are. The two views are looked up again on every
            // bind.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_news, parent, false);
        }

        NewsInfo newsInfo = news.get(position);

        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(newsInfo.getTitle());

        TextView text = (TextView) convertView.findViewById(R.id.text);
        text.setText(newsInfo.getTextNews());

        return convertView;
    }

    public void setNews(List<NewsInfo> news) {
        // The list must not be null, because getCount calls size() on it.
        this.news = news;
        notifyDataSetChanged();
    }
}

/*
 * Base for lists whose entries sit under date header rows, with subclasses filling only the entry
 * rows. setItems builds parallel lists of row types and items, where a header slot holds null and
 * is always followed by the first entry of its date. getView inflates the header layout or the
 * subclass layout and hands entry rows to getContentView.
 */
package ru.renrizo.driver.dev.portrait.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.driver.R;

public abstract class DateHeaderAdapter<K extends ContainsDate> extends BaseAdapter {

    private static final int TYPE_DATE = 0;
    private static final int TYPE_ENTRY = 1;

    protected int layoutId;

    private List<Integer> types = new ArrayList<>();
    private List<K> items = new ArrayList<>();
    private LayoutInflater inf;

    public DateHeaderAdapter(Context cxt, int layoutId) {
        inf = LayoutInflater.from(cxt);
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Nullable
    @Override
    public K getItem(int position) {
        // Returns null at header positions, which is how subclasses and their totals tell headers
        // from entries.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = types.get(position);
        if (convertView == null || convertView.getTag() != Integer.valueOf(type)) {
            switch (type) {
                case TYPE_DATE:
                    convertView = inf.inflate(R.layout.item_portrait_order_date, parent, false);
                    convertView.setBackgroundColor(parent.getResources().getColor(R.color.gray_medium));
                    convertView.setTag(TYPE_DATE);
                    break;
                case TYPE_ENTRY:
                    convertView = inf.inflate(layoutId, parent, false);
                    convertView.setTag(TYPE_ENTRY);
                    break;
            }
        }

        switch (type) {
            // A header takes its date from the entry just after it, which setItems guarantees
            // exists.
            case TYPE_DATE:
                ((TextView)convertView).setText(getDateString(position + 1));
                break;
            case TYPE_ENTRY:
                convertView = getContentView(position, convertView);
                break;
        }
        return convertView;
    }

    /**
     * Gives the date of the item at the given position, or null if that slot is a header.
     */
    public String getDateString(int positionOfElementAfterDate) {
        K item = getItem(positionOfElementAfterDate);
        return item == null ? null : item.getDate();
    }

    public abstract View getContentView(int position, View convertView);

    /**
     * Example: A on day 1 and B on day 2 give types DATE, ENTRY, DATE, ENTRY over items null, A,
     * null, B. Only adjacent equal dates share a header, and each date must be non-null.
     */
    public void setItems(List<K> items) {
        this.items.clear();
        this.types.clear();

        String currentDate = null;
        for (int i = 0; i < items.size(); i++) {
            K entry = items.get(i);
            if (!entry.getDate().equals(currentDate)) {
                types.add(TYPE_DATE);
                // visit the same entry again so it follows its date header
                i--;
                currentDate = entry.getDate();
                this.items.add(null);
            } else {
                types.add(TYPE_ENTRY);
                this.items.add(entry);
            }
        }

        notifyDataSetChanged();
    }
}

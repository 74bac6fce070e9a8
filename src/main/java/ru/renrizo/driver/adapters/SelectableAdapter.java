package ru.renrizo.driver.adapters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows can each be selected or not; subclasses only draw a row.
 * selected holds one flag per item, position by position.
 */
public abstract class SelectableAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<T>();
    protected List<Boolean> selected = new ArrayList<Boolean>();

    /**
     * Replaces the items; every row starts unselected.
     */
    public void setItems(List<T> items) {
        // The list is kept, not copied. Items added to it later without another setItems have no
        // flag, and getSelected throws for them.
        this.items = items;
        selected = new ArrayList<Boolean>();
        for (int i = 0; i < items.size(); i++) {
            selected.add(false);
        }
        notifyDataSetChanged();
    }

    public boolean getSelected(int position) {
        // Throws for a position past the flags made by setItems.
        return selected.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever setItems runs.
        return position;
    }

    /**
     * A click on a row flips its selection, so several rows can be selected at once.
     */
    public AdapterView.OnItemClickListener getDefaultOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected.set(position, !selected.get(position));
                notifyDataSetChanged();
            }
        };
    }
}

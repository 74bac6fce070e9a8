/*
 * Holds a fixed array of eleven support topic titles, built once in the constructor. Some titles
 * are literals and some come from string resources. Each title is shown in a simple_textview row,
 * and its array index is both the position and the id the list reports.
 */
package ru.renrizo.driver.dev.portrait.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ru.renrizo.driver.R;

/**
 * Lists the support topics, in the order of the support screen.
 */
public class SupportServiceAdapter extends BaseAdapter {

    private String[] items;
    /**
     * The inflater is taken once from the constructor's context and reused for every new row.
     */
    private LayoutInflater inf;

    public SupportServiceAdapter(Context cxt) {
        inf = LayoutInflater.from(cxt);
        // Resource strings are resolved here only once, so a later configuration or locale change
        // needs a new adapter. Reordering this array moves every title to a different position.
        items = new String[] {
                "Правила работы",
                "Телефон поддержки",
                cxt.getString(R.string.support_3),
                "Сломалась машина",
                cxt.getString(R.string.support_5),
                "Детализация расчёта",
                "Ближайшие терминалы",
                cxt.getString(R.string.support_8),
                "Сменить номер телефона",
                cxt.getString(R.string.support_10),
                cxt.getString(R.string.support_11)
        };
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The id equals the array index, for example 5 for the sixth title.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inf.inflate(R.layout.simple_textview, parent, false);
        }

        ((TextView) convertView).setText(items[position]);

        return convertView;
    }
}

/*
 * Draws picker rows as TextViews whose text and background colors depend on whether the row is
 * selected. The items and selected flags it reads are inherited from SelectableAdapter. Each call
 * sets both colors and the text, so reused views show the current state.
 */
package ru.renrizo.driver.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.renrizo.driver.R;

public class TextViewSelectableAdapter extends SelectableAdapter<String> {

    private int colorTextUnselected;
    private int colorBgUnselected;
    private int colorBgSelected;
    private int colorTextSelected;

    /**
     * With two colors, selection swaps them. For (white, black), an unselected row has a white
     * background and black text, and a selected row has a black background and white text.
     */
    public TextViewSelectableAdapter(int colorBgSameAsTextSelectedSameAsTextUnselected, int colorTextSameAsBgSelectedSameAsBgUnselected) {
        this.colorBgSelected = colorTextSameAsBgSelectedSameAsBgUnselected;
        this.colorTextSelected = colorBgSameAsTextSelectedSameAsTextUnselected;
        this.colorBgUnselected = colorBgSameAsTextSelectedSameAsTextUnselected;
        this.colorTextUnselected = colorTextSameAsBgSelectedSameAsBgUnselected;
    }

    public TextViewSelectableAdapter(int colorBgSelected, int colorTextSelected, int colorBgUnselected, int colorTextUnselected) {
        this.colorBgSelected = colorBgSelected;
        this.colorTextSelected = colorTextSelected;
        this.colorBgUnselected = colorBgUnselected;
        this.colorTextUnselected = colorTextUnselected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated with the parent but not attached, so its layout params apply. The
        // root of item_picker must be a TextView, or the cast throws ClassCastException.
        TextView t = (TextView)(convertView == null ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker, parent, false) : convertView);
        // Both colors are set in each branch because a reused view keeps whatever colors it last
        // had.
        if(selected.get(position)) {
            t.setTextColor(colorTextSelected);
            t.setBackgroundColor(colorBgSelected);
        }else {
            t.setTextColor(colorTextUnselected);
            t.setBackgroundColor(colorBgUnselected);
        }
        t.setText(items.get(position));
        return t;
    }
}

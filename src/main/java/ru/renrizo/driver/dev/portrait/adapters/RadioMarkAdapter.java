/*
 * Shows strings in single-choice rows and builds on SelectableAdapter's per-position flags.
 * getView draws each row's mark from getSelected. The overridden click listener makes the clicked
 * flag the only true one, so at most one row is marked, and none right after setItems.
 */
package ru.renrizo.driver.dev.portrait.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import ru.renrizo.driver.adapters.SelectableAdapter;

/**
 * List of text rows with a radio mark; a click marks that row and clears the others.
 */
public class RadioMarkAdapter extends SelectableAdapter<String> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_single_choice is a CheckedTextView, which the cast
            // below relies on.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }

        CheckedTextView text = (CheckedTextView) convertView;
        text.setText(items.get(position));
        text.setChecked(getSelected(position));

        return convertView;
    }

    @Override
    public AdapterView.OnItemClickListener getDefaultOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With flags [true, false, false], a click on position 2 gives [false, false,
                // true]. Clicking the row that is already marked leaves it marked.
                for (int i = 0; i < selected.size(); i++) {
                    selected.set(i, i == position);
                }
                notifyDataSetChanged();
            }
        };
    }
}

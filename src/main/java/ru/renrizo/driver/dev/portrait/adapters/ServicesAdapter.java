/*
 * Shows selectable services with cost, caption and an optional comment, and sums the cost of the
 * selected ones. It relies on the inherited items and selected lists, matched by index, and on
 * getSelected for the row highlight.
 */
package ru.renrizo.driver.dev.portrait.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.renrizo.driver.R;
import ru.renrizo.driver.adapters.SelectableAdapter;

public class ServicesAdapter extends SelectableAdapter<ServicesAdapter.Service> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        }

        // Both branches set a colour, so a recycled row never keeps another position's highlight.
        if (getSelected(position)) {
            convertView.setBackgroundColor(parent.getResources().getColor(R.color.accent));
        } else {
            convertView.setBackgroundColor(Color.BLACK);
        }

        TextView money = (TextView) convertView.findViewById(R.id.money);
        TextView caption = (TextView) convertView.findViewById(R.id.caption);
        TextView comment = (TextView) convertView.findViewById(R.id.comment);

        Service service = items.get(position);

        money.setText(String.valueOf(service.cost));
        // A null caption would show as the text "null" through String.valueOf.
        caption.setText(String.valueOf(service.caption));

        if (service.comment != null) {
            comment.setText(service.comment);
            comment.setVisibility(View.VISIBLE);
        } else {
            comment.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Adds the cost at each set flag; costs 100, 50, 30 with the first and last selected give 130,
     * and none selected gives 0.
     */
    public int getSelectedCost() {
        int selectedCost = 0;
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {
                selectedCost += items.get(i).cost;
            }
        }
        return selectedCost;
    }

    /**
     * A row value distinct from the model package enum of the same name; a null comment hides its
     * view.
     */
    public static class Service {

        public int cost;
        public String caption;
        public String comment;

        public Service(int cost, String caption) {
            this.cost = cost;
            this.caption = caption;
        }

        public Service(int cost, String caption, String comment) {
            this.cost = cost;
            this.caption = caption;
            this.comment = comment;
        }

    }
}

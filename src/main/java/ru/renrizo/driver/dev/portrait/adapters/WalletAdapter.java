/*
 * A DateHeaderAdapter of signed money entries, each row showing time, amount and description. The
 * three totals treat positive amounts as income and negative ones as expense, and skip header
 * slots, where getItem returns null.
 */
package ru.renrizo.driver.dev.portrait.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ru.renrizo.driver.R;
import ru.renrizo.driver.utils.Utils;

public class WalletAdapter extends DateHeaderAdapter<WalletAdapter.Entry> {

    public WalletAdapter(Context cxt) {
        super(cxt, R.layout.item_wallet);
    }

    @Override
    public View getContentView(int position, View convertView) {
        // Only entry rows are passed here, so entry is non-null.
        Entry entry = getItem(position);

        TextView time = (TextView) convertView.findViewById(R.id.time);
        time.setText(entry.time);

        TextView money = (TextView) convertView.findViewById(R.id.money);
        Utils.formatMoney(money, entry.money);
        // Positive amounts turn green; any other amount takes the row's plain text colour back, as
        // a recycled row may have shown income.
        if (entry.money > 0) {
            money.setTextColor(convertView.getContext().getResources().getColor(R.color.green_v2));
        } else {
            money.setTextColor(time.getTextColors());
        }

        TextView text = (TextView) convertView.findViewById(R.id.text);
        text.setText(entry.description);

        return convertView;
    }

    /**
     * Sums only negative amounts, so the result is zero or below; +500, -200 and -50 give -250.
     */
    public int getExpenses() {
        int result = 0;
        for (int i = 0; i < getCount(); i++) {
            Entry entry = getItem(i);
            if (entry == null) continue;

            if (entry.money < 0) result += entry.money;
        }
        return result;
    }

    /**
     * Sums only positive amounts, giving 500 for the same entries; zero amounts count in neither
     * total.
     */
    public int getIncome() {
        int result = 0;
        for (int i = 0; i < getCount(); i++) {
            Entry entry = getItem(i);
            if (entry == null) continue;

            if (entry.money > 0) result += entry.money;
        }
        return result;
    }

    /**
     * Sums all amounts, giving 250 for that example, which equals income plus expenses.
     */
    public int getTotal() {
        int result = 0;
        for (int i = 0; i < getCount(); i++) {
            Entry entry = getItem(i);
            if (entry == null) continue;

            result += entry.money;
        }
        return result;
    }

    public static class Entry implements ContainsDate {

        public int money;
        public String date;
        public String time;
        public String description;

        /**
         * Arguments come as money, date, time, description.
         */
        public Entry(int money, String date, String time, String description) {
            this.money = money;
            this.date = date;
            this.time = time;
            this.description = description;
        }

        @Override
        public String getDate() {
            return date;
        }
    }

}

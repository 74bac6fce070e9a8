/*
 * A DateHeaderAdapter of entries that each carry a separate income and expense amount, each row
 * showing income with "+" and expense with "-" and hiding whichever is zero. The three totals walk
 * every row and skip header slots, where getItem returns null.
 */
package ru.renrizo.driver.dev.portrait.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ru.renrizo.driver.R;

public class SessionWalletAdapter extends DateHeaderAdapter<SessionWalletAdapter.Model> {

    public SessionWalletAdapter(Context cxt) {
        super(cxt, R.layout.item_wallet_per_session);
    }

    @Override
    public View getContentView(int position, View convertView) {
        Model item = getItem(position);
        if (item != null) {
            TextView text = (TextView) convertView.findViewById(R.id.text);
            text.setText(item.text);

            TextView income = (TextView) convertView.findViewById(R.id.income);
            View incomeLayout = convertView.findViewById(R.id.income_layout);
            // A zero amount hides its whole layout; setting visibility in both branches keeps
            // recycled rows right.
            if (item.income != 0) {
                income.setText("+" + item.income);
                incomeLayout.setVisibility(View.VISIBLE);
            } else {
                incomeLayout.setVisibility(View.GONE);
            }

            TextView expense = (TextView) convertView.findViewById(R.id.expense);
            View expenseLayout = convertView.findViewById(R.id.expense_layout);
            if (item.expense != 0) {
                expense.setText("-" + item.expense);
                expenseLayout.setVisibility(View.VISIBLE);
            } else {
                expenseLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Returns the negated sum of expenses, so expenses 200 and 50 give -250.
     */
    public int getExpenses() {
        int result = 0;
        for (int i = 0; i < getCount(); i++) {
            Model entry = getItem(i);
            if (entry == null) continue;

            result -= entry.expense;
        }
        return result;
    }

    /**
     * Sums income over entries only, skipping header slots.
     */
    public int getIncome() {
        int result = 0;
        for (int i = 0; i < getCount(); i++) {
            Model entry = getItem(i);
            if (entry == null) continue;

            result += entry.income;
        }
        return result;
    }

    /**
     * Income minus expense over all entries: income 500 on one row and expense 200 on another give
     * 300.
     */
    public int getTotal() {
        int result = 0;
        for (int i = 0; i < getCount(); i++) {
            Model entry = getItem(i);
            if (entry == null) continue;

            result -= entry.expense;
            result += entry.income;
        }
        return result;
    }

    public static class Model implements ContainsDate {

        public String text;
        public String date;
        public int income;
        public int expense;

        /**
         * Arguments come as text, income, expense, date.
         */
        public Model(String text, int income, int expense, String date) {
            this.text = text;
            this.income = income;
            this.expense = expense;
            this.date = date;
        }

        @Override
        public String getDate() {
            return date;
        }
    }


}

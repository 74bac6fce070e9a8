/*
 * Turns a flat list of orders into list rows, putting a date header row before each run of orders
 * that share a date. setOrders fills two parallel lists, the row type and the order behind each
 * row, then notifies the list; getView reads both at the same position, inflates the layout for
 * that type and fills it from the order. Accepted orders get their own layout and pass their
 * accepted flag on to the address list.
 */
package ru.renrizo.driver.dev.portrait.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.driver.R;
import ru.renrizo.driver.dev.portrait.model.Order;
import ru.renrizo.driver.dev.view.AddressListView;

public class BookingListAdapter extends BaseAdapter {

    private static final int TYPE_ORDER = 1;
    private static final int TYPE_DATE = 0;
    private static final int TYPE_ACCEPTED = 2;

    private List<Integer> types = new ArrayList<>();
    private List<Order> orders = new ArrayList<>();
    private LayoutInflater inf;

    public BookingListAdapter(Context cxt) {
        inf = LayoutInflater.from(cxt);
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = types.get(position);
        // The tag is compared by reference, which holds because setTag boxes 0 to 2 through
        // Integer.valueOf and Java caches those boxes; a recycled view of another type is replaced
        // by a freshly inflated one.
        if (convertView == null || convertView.getTag() != Integer.valueOf(type)) {
            switch (type) {
                case TYPE_DATE:
                    convertView = inf.inflate(R.layout.item_portrait_order_date, parent, false);
                    convertView.setBackgroundColor(parent.getResources().getColor(R.color.gray_medium));
                    convertView.setTag(TYPE_DATE);
                    break;
                case TYPE_ORDER:
                    convertView = inf.inflate(R.layout.item_portrait_order, parent, false);
                    convertView.setTag(TYPE_ORDER);
                    break;
                case TYPE_ACCEPTED:
                    convertView = inf.inflate(R.layout.item_portrait_order_accepted, parent, false);
                    convertView.setTag(TYPE_ACCEPTED);
                    break;
            }
        }

        Order order = orders.get(position);
        // A header row carries the first order of its date, so only that order's date is shown
        // here.
        switch (type) {
            case TYPE_DATE:
                ((TextView)convertView).setText(order.date);
                break;
            case TYPE_ORDER:
            case TYPE_ACCEPTED:
                TextView time = (TextView) convertView.findViewById(R.id.time);
                time.setText(order.time);
                TextView money = (TextView) convertView.findViewById(R.id.money);
                formatMoneyString(money, order.money, order.turboMoney);
                AddressListView alv = (AddressListView) convertView.findViewById(R.id.address_list);
                alv.initialize(order.addresses, order.accepted);
                break;
        }
        return convertView;
    }

    /**
     * Shows the base amount and, when turbo is non-zero, appends " +" and the turbo amount,
     * colouring from the first "+" to the end in dark red, so the formatted base amount must hold
     * no "+". With turbo 0 plain text is set.
     */
    private void formatMoneyString(TextView tv, int money, int turbo) {
        String result = String.format(tv.getResources().getString(R.string.turbo_rub_fromat), String.valueOf(money));
        if (turbo != 0) {
            result += " +" + String.format(tv.getResources().getString(R.string.rub_small_nospace_format), String.valueOf(turbo));

            Spannable span = new SpannableString(result);
            span.setSpan(new ForegroundColorSpan(tv.getResources().getColor(R.color.dark_red)), result.indexOf("+"), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(span);
        } else {
            tv.setText(result);
        }
    }

    /**
     * Groups only adjacent orders, so pass them sorted by date; a date differing from the previous
     * one always opens a header, even if it appeared earlier, and each date must be non-null since
     * equals is called on it. Example: A and B on day 1, C on day 2 give types DATE, ORDER, ORDER,
     * DATE, ORDER over orders A, A, B, C, C.
     */
    public void setOrders(List<Order> orders) {
        this.orders.clear();
        this.types.clear();

        String currentDate = null;
        for (int i = 0; i < orders.size(); i++) {
            Order order = orders.get(i);
            if (!order.date.equals(currentDate)) {
                types.add(TYPE_DATE);
                // visit the same order again so it follows its date header
                i--;
                currentDate = order.date;
            } else if (order.accepted) {
                types.add(TYPE_ACCEPTED);
            } else {
                types.add(TYPE_ORDER);
            }
            this.orders.add(order);
        }

        notifyDataSetChanged();
    }
}

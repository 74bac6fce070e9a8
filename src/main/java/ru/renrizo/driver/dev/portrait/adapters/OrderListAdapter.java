/*
 * Lists orders under date header rows like BookingListAdapter, but with one order layout and
 * addresses always shown as not accepted. setOrders builds parallel lists of row types and orders,
 * a header holding the first order of its date, and notifies the list; getView binds each row from
 * the order at its position. The dominoStyle flag, set through the two-argument setOrders, swaps
 * the fixed grey header background for grey-and-clear striping over all rows.
 */
package ru.renrizo.driver.dev.portrait.adapters;

import android.content.Context;
import android.graphics.Color;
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

public class OrderListAdapter extends BaseAdapter {

    private static final int TYPE_ORDER = 1;
    private static final int TYPE_DATE = 0;

    private List<Integer> types = new ArrayList<>();
    private List<Order> orders = new ArrayList<>();
    private LayoutInflater inf;
    /**
     * Read on every bind, so a change shows once setOrders notifies the list.
     */
    private boolean dominoStyle = false;

    public OrderListAdapter(Context cxt) {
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
        // The tag is compared by reference; this holds because tags 0 and 1 are boxed through
        // Integer.valueOf and Java caches those values.
        if (convertView == null || convertView.getTag() != Integer.valueOf(type)) {
            if (type == TYPE_DATE) {
                convertView = inf.inflate(R.layout.item_portrait_order_date, parent, false);
                convertView.setTag(TYPE_DATE);
            } else {
                convertView = inf.inflate(R.layout.item_portrait_order, parent, false);
                convertView.setTag(TYPE_ORDER);
            }
        }

        Order order = orders.get(position);
        // In plain mode the header turns grey on every bind; in striped mode the stripe step below
        // sets its colour instead.
        if (type == TYPE_DATE) {
            ((TextView) convertView).setText(order.date);
            if (!dominoStyle) {
                convertView.setBackgroundColor(parent.getResources().getColor(R.color.gray_medium));
            }
        } else {
            TextView time = (TextView) convertView.findViewById(R.id.time);
            time.setText(order.time);
            TextView money = (TextView) convertView.findViewById(R.id.money);
            formatMoneyString(money, order.money, order.turboMoney);
            AddressListView alv = (AddressListView) convertView.findViewById(R.id.address_list);
            alv.initialize(order.addresses, false);
        }

        // Striped rows: even positions grey, odd ones cleared, since a recycled view may have been
        // grey before.
        if (dominoStyle) {
            // Positions count header rows too: a header at 0 is grey, an order at 1 clear, an
            // order at 2 grey.
            convertView.setBackgroundColor(position % 2 == 0 ? parent.getResources().getColor(R.color.gray_medium) : Color.TRANSPARENT);
        }

        return convertView;
    }

    /**
     * Turbo 0 gives plain text; otherwise " +" and the turbo amount follow, coloured dark red from
     * the first "+" to the end.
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
     * Sets the style before rebuilding, so the notification at the end of setOrders redraws with
     * it.
     */
    public void setOrders(List<Order> orders, boolean dominoStyle) {
        this.dominoStyle = dominoStyle;
        setOrders(orders);
    }

    /**
     * Keeps dominoStyle unchanged. Dates must be non-null and only adjacent equal dates share a
     * header, so days 1, 2, 1 yield three headers.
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
            } else {
                types.add(TYPE_ORDER);
            }
            this.orders.add(order);
        }

        notifyDataSetChanged();
    }
}

/*
 * Reminder dialog at 0.95 of the screen width that shows a time and a list of addresses, with
 * accept and refuse buttons whose click handlers the caller supplies. The views are looked up once
 * in the constructor. Each setter skips its view when the layout lacks it.
 */
package ru.renrizo.driver.dev.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import ru.renrizo.driver.R;
import ru.renrizo.driver.dev.view.AddressListView;

public class BookingReminderDialog extends BaseDialog {
    private static final float WIDTH_KOEFF = 0.95f;

    private TextView time;
    private AddressListView addressListView;
    private Button refuse;
    private Button accept;

    public BookingReminderDialog(Context context) {
        super(context, R.layout.dialog_booking_reminder, WIDTH_KOEFF);

        time = (TextView) findViewById(R.id.time);
        addressListView = (AddressListView) findViewById(R.id.address_list);
        refuse = (Button) findViewById(R.id.refuse);
        accept = (Button) findViewById(R.id.accept);
    }

    /**
     * Each part is set only if its view exists. The address list goes to
     * AddressListView.initialize unchanged.
     */
    public void setContent(String time, List<String> addresses) {
        if(this.time != null) {
            this.time.setText(time);
        }

        if(addressListView != null) {
            addressListView.initialize(addresses);
        }
    }

    /**
     * The dialog attaches no click handling of its own to either button, so the given listener
     * must dismiss the dialog if that is wanted.
     */
    public void setOnAcceptListener(View.OnClickListener listener) {
        if(accept != null) {
            accept.setOnClickListener(listener);
        }
    }

    public void setOnRefuseListener(View.OnClickListener listener) {
        if(refuse != null) {
            refuse.setOnClickListener(listener);
        }
    }
}

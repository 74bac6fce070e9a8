/*
 * Two static helpers for driver screens: one opens DialogSimpleActivity to show a message, and the
 * other writes a cost into a TextView through a string resource.
 */
package ru.renrizo.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import ru.renrizo.driver.R;
import ru.renrizo.driver.activities.DialogSimpleActivity;
import ru.renrizo.driver.activities.ExtraNames;

public class Utils {

    public static void startDialog(Context context, String message) {
        final Intent dialog = new Intent(context, DialogSimpleActivity.class);
        // NEW_TASK lets this start from a context that is not an Activity, such as a service or
        // the application.
        dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.putExtra(ExtraNames.MESSAGE, message);
        context.startActivity(dialog);
    }
     /**
      * The cost is turned into its decimal string, so 150 becomes "150", and is placed into the
      * resource's format string.
      */
     public static void formatMoney(TextView tv, int cost) {
         tv.setText(String.format(tv.getResources().getString(R.string.turbo_rub_fromat), String.valueOf(cost)));
    }
}

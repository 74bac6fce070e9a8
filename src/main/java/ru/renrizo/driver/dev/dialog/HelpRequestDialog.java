/*
 * Full-screen help-request dialog. Its image, caption and details label are chosen by type, BROKEN
 * or UNDER_ATTACK. It has a distance field and back and details buttons. Back dismisses the dialog
 * until setOnBackListener replaces that handler. Details does nothing until a listener is set.
 */
package ru.renrizo.driver.dev.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ru.renrizo.driver.R;

public class HelpRequestDialog extends FullscreenDialog {
    public static final int BROKEN = 0;
    public static final int UNDER_ATTACK = 1;

    private ImageView image;
    private TextView caption;
    private TextView distance;
    private Button details;
    private Button back;

    /**
     * Any type other than the two constants keeps the image, caption and details label from the
     * layout.
     */
    public HelpRequestDialog(Context context, int type) {
        super(context, R.layout.dialog_help_request);
        distance = (TextView) findViewById(R.id.distance);

        back = (Button) findViewById(R.id.back);
        // Default back handler. A later call to setOnBackListener overwrites it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        image = (ImageView) findViewById(R.id.image);
        caption = (TextView) findViewById(R.id.caption);
        details = (Button) findViewById(R.id.details);

        switch (type) {
            case BROKEN:
                details.setText("Детали");
                image.setImageResource(R.drawable.attention_big);
                caption.setText("Просьба забрать заказ");
                break;
            case UNDER_ATTACK:
                details.setText("Место");
                image.setImageResource(R.drawable.skull);
                caption.setText("Просьба о помощи");
                break;
        }
    }

    /**
     * Shows the bare number with no unit; for example, 350 becomes "350".
     */
    public void setDistance(int distanceValue) {
        distance.setText(String.valueOf(distanceValue));
    }

    /**
     * Replaces the default dismiss handler, so this listener must call dismiss itself if the
     * dialog should close.
     */
    public void setOnBackListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setOnDetailsListener(View.OnClickListener listener) {
        details.setOnClickListener(listener);
    }
}

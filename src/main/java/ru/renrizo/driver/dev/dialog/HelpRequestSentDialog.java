/*
 * Full-screen confirmation dialog whose image, message and OK label depend on type, BROKEN or
 * UNDER_ATTACK. OK dismisses the dialog until setOkListener replaces that handler.
 */
package ru.renrizo.driver.dev.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ru.renrizo.driver.R;

public class HelpRequestSentDialog extends FullscreenDialog {
    /**
     * These have the same values as HelpRequestDialog's BROKEN and UNDER_ATTACK.
     */
    public static final int BROKEN = 0;
    public static final int UNDER_ATTACK = 1;

    private ImageView image;
    private TextView text;
    private Button ok;

    public HelpRequestSentDialog(Context context, int type) {
        super(context, R.layout.dialog_crash_mission_sent);

        image = (ImageView) findViewById(R.id.image);
        text = (TextView) findViewById(R.id.text);
        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Any other type value keeps the image, text and button label from the layout.
        switch (type) {
            case BROKEN:
                image.setImageResource(R.drawable.attention_big);
                text.setText("Ваше сообщение отправлено близжайшим экипажам");
                ok.setText("Ок");
                break;
            case UNDER_ATTACK:
                image.setImageResource(R.drawable.skull);
                text.setText("Сообщение о нападении отправлено всем экипажам");
                ok.setText("Все хорошо");
                break;
        }
    }

    /**
     * Replaces the dismiss handler set in the constructor, so the new listener must dismiss the
     * dialog if it should close.
     */
    public void setOkListener(View.OnClickListener listener) {
        ok.setOnClickListener(listener);
    }
}

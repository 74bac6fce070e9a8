/*
 * Shows one news item in a borderless dialog with no title, placed at the left edge and offset by
 * margins. It reports the item as read when the driver presses OK. The title, text and news id
 * come from the fragment's arguments. OK builds a read request from the current driver, the
 * security token and that id, posts it on the app event bus, then closes the dialog.
 */
package ru.renrizo.driver.activities.fragments;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.driver.ReadNewsRequest;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.utils.DpConverter;

public class NewsDialog extends DialogFragment {

    /**
     * Stays 0 when the arguments carry no id, and that 0 is then sent as the news id.
     */
    private long mId;

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Touches outside the dialog do not close it, so pressing OK is the path that reports the
        // news as read.
        getDialog().setCanceledOnTouchOutside(false);

        //убираем заголовок
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(R.layout.dialog_news_item, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        TextView tvText = (TextView) view.findViewById(R.id.text);

        // Used without a null check, so the dialog must be created with an arguments bundle.
        Bundle bundle = getArguments();

        if (bundle.containsKey("title")) {
            tvTitle.setText(bundle.getString("title"));
        }
        if (bundle.containsKey("text")) {
            tvText.setText(bundle.getString("text"));
        }
        if (bundle.containsKey("id")) {
            mId = bundle.getLong("id");
        }

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        // Two dimension resources become the window's x and y offsets. With left and vertically
        // centred gravity, x pushes the dialog in from the left edge and y moves it down from the
        // vertical centre.
        int marginLeft = (int) DpConverter.convertDpToPixel(getResources().getDimension(R.dimen.news_dialog_left_margin), getActivity());
        int marginTop = (int) DpConverter.convertDpToPixel(getResources().getDimension(R.dimen.news_dialog_top_margin), getActivity());
        params.y = marginTop;
        params.x = marginLeft;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

        getDialog().getWindow().setAttributes(params);

        // Добавляем обработчик нажатия на кнопку OK
        view.findViewById(R.id.dialog_big_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadNewsRequest rnRequest = new ReadNewsRequest();
                rnRequest.setDriverId(Configuration.getInstance().getCurrentDriver().getId());
                rnRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
                rnRequest.setNewsId(mId);

                AppEventBus.getEventBus().post(rnRequest);
                dismiss();
            }
        });

        return view;
	}
}

/*
 * Non-cancellable dialog pinned to the top of the screen with two buttons. One button posts
 * FailureBookedEvent and the other posts RememberBookedEvent, and each then dismisses the dialog.
 * The optional "info" argument is appended to a fixed message. While the dialog is shown it
 * listens on the app event bus: RemaindTimeEvent rewrites the confirm button's text and
 * EventDismiss closes it. Both listeners are registered in onCreateView and removed in onDismiss,
 * so they live only as long as the dialog.
 */
package ru.renrizo.driver.activities.fragments;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.driver.EventDismiss;
import ru.renrizo.driver.R;
import ru.renrizo.driver.RemaindTimeEvent;
import ru.renrizo.driver.models.FailureBookedEvent;
import ru.renrizo.driver.models.RememberBookedEvent;

public class BookRemainderDialog extends DialogFragment {
	TextView tvRememberBooked;
	private boolean sendCanceled;
		
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Window setup happens here, before the content view is returned, because requestFeature
		// is only accepted before content is added to the window.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		String info = null;
		Bundle args = getArguments();
		if(args != null && args.containsKey("info")) {
			info = args.getString("info");
		}
		// The flag is read into sendCanceled, but nothing in this class reads it back.
		if(args != null && args.containsKey("sendcanceled")) {
			sendCanceled = args.getBoolean("sendcanceled");
		}

		// Inflated with a null parent, so the layout's root layout params are not applied; the
		// size comes from onResume instead.
		View view = inflater.inflate(R.layout.dialog_book_remainder, null);
		
		TextView tvInfo = (TextView) view.findViewById(R.id.info);
		if(info != null) {
			tvInfo.setText("Вы помните о брони на " + info);
		}

		view.findViewById(R.id.failure_booked).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppEventBus.getEventBus().post(new FailureBookedEvent());
				BookRemainderDialog.this.dismiss();
			}
		});

		tvRememberBooked = ((TextView) view.findViewById(R.id.remember_booked));
		tvRememberBooked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppEventBus.getEventBus().post(new RememberBookedEvent());
				BookRemainderDialog.this.dismiss();
			}
		});

		// Registration uses registerSilent, and onDismiss below is the only place these two
		// subscribers are unregistered.
		AppEventBus.getEventBus().registerSilent(onRemaindTimer);
		AppEventBus.getEventBus().registerSilent(onDismiss);

		// Together with setCanceledOnTouchOutside(false), this means neither the back key nor an
		// outside tap closes the dialog, only the buttons or an EventDismiss.
		setCancelable(false);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		Window window = getDialog().getWindow();		
		int x, y;
		int heightPixels = 400;
		// Width is the larger screen side, so it spans the screen in either orientation: for
		// example, a 1080x1920 display gives 1920. Height is a fixed 400 pixels, not scaled by
		// density.
		x = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
		y = heightPixels;
		window.setLayout(x, y);
		window.setGravity(Gravity.TOP);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		AppEventBus.getEventBus().unregister(onRemaindTimer);
		AppEventBus.getEventBus().unregister(onDismiss);
	}

	public Object onRemaindTimer = new Object() {
		public void onEventMainThread(RemaindTimeEvent event) {
			// The event's getmTime value is appended to a fixed prefix on each tick.
			tvRememberBooked.setText("Подтвердить " + event.getmTime());
		}
	};

	public Object onDismiss = new Object() {
		public void onEventMainThread(EventDismiss event) {
			dismiss();
		}
	};
}

/*
 * Provides a manual start-up check, not an assertion test, run under Robolectric with native
 * graphics so that drawing produces real pixels. It starts BackendServer and builds LoginActivity,
 * then pumps the main looper until the progress bar is GONE or ten seconds pass. Next it lays the
 * window out at 480 by 800, prints each shown text through printTexts and writes the drawing to a
 * PNG.
 */
package ru.renrizo.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;
import ru.renrizo.driver.activities.LoginActivity;

/**
 * The start: runs the backend stand-in and the launcher activity under Robolectric, prints the
 * texts the screen shows and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		BackendServer server = BackendServer.start();
		Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Ten-second deadline. The loop ends either way, so a bar that never hides still yields
		// output, showing whatever is on screen.
		long end = System.currentTimeMillis() + 10000;
		while (activity.findViewById(R.id.progressBar).getVisibility() != View.GONE && System.currentTimeMillis() < end) {
			// idle() runs the tasks queued on the main looper; the sleep gives other threads time
			// to post their results.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		View screen = activity.getWindow().getDecorView();
		// Exact measure specs fix the view tree at the bitmap's size, so the drawing fills it
		// exactly.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		System.out.println("The screen shows:");
		printTexts(screen);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory; FileOutputStream throws if the target
		// folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
		server.stop();
	}

	private static void printTexts(View view) {
		// isShown() is false when this view or any ancestor is hidden, so the whole subtree is
		// skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty text falls back to the hint, so an empty input field prints its hint
			// instead.
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				System.out.println("  " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

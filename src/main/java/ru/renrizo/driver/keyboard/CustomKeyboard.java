/*
 * Drives a KeyboardView inside the host activity in place of the system soft keyboard. The
 * constructor finds the view, loads the key layout and attaches the action listener, so it must
 * run after the host has set its content view. registerEditText then ties a field's focus and
 * clicks to showing and hiding the view. Each key press goes to whichever EditText holds window
 * focus at that moment, not to a field fixed at registration.
 */
package ru.renrizo.driver.keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * The app's own keyboard: a registered field shows it instead of the system one, and each key
 * types into the focused field (backspace deletes, hide hides the keyboard).
 */
public class CustomKeyboard {

	private final Activity mHostActivity;
	private final KeyboardView mKeyboardView;

	private final KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// Focus is read on every key press. If focus is on anything other than an EditText,
			// the key is ignored.
			View focus = mHostActivity.getWindow().getCurrentFocus();
			if (!(focus instanceof EditText)) {
				return;
			}
			EditText edittext = (EditText) focus;
			Editable editable = edittext.getText();
			// Only the selection start is used, so with a range selected the key acts before the
			// range and does not replace it.
			int start = edittext.getSelectionStart();
			if (primaryCode == Keyboard.KEYCODE_DELETE) {
				// With text "123" and the cursor at 3, delete removes the character at index 2. At
				// position 0 there is nothing before the cursor, so nothing happens.
				if (start > 0) {
					editable.delete(start - 1, start);
				}
			} else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
				hideCustomKeyboard();
			} else {
				// The key code is taken as a character, so code 49 inserts "1".
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeUp() {
		}
	};

	public CustomKeyboard(Activity host, int viewid, int layoutid) {
		mHostActivity = host;
		mKeyboardView = (KeyboardView) host.findViewById(viewid);
		mKeyboardView.setKeyboard(new Keyboard(host, layoutid));
		// Turns off the popup that would otherwise show each pressed key above the keyboard.
		mKeyboardView.setPreviewEnabled(false);
		mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
	}

	public void hideCustomKeyboard() {
		mKeyboardView.setVisibility(View.GONE);
		// The view is disabled as well as hidden, so it takes no input while gone.
		mKeyboardView.setEnabled(false);
	}

	public void showCustomKeyboard() {
		mKeyboardView.setVisibility(View.VISIBLE);
		mKeyboardView.setEnabled(true);
	}

	public void registerEditText(int resid) {
		// resid must name an EditText in the host's layout, since the result is cast and used at
		// once.
		EditText edittext = (EditText) mHostActivity.findViewById(resid);
		// The field takes no system keyboard; focus or a click brings up this one.
		edittext.setShowSoftInputOnFocus(false);
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showCustomKeyboard();
				} else {
					hideCustomKeyboard();
				}
			}
		});
		// A field that already has focus gets no new focus change when tapped. The click brings
		// the keyboard back after it was hidden with the cancel key.
		edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomKeyboard();
			}
		});
	}
}

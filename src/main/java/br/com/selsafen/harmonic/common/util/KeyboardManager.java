package br.com.selsafen.harmonic.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard handling: a touch on anything that is not a text field hides the keyboard.
 */
public class KeyboardManager {

	private final Activity activity;

	public KeyboardManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Walks the view tree from view and makes every view that is not an EditText hide the keyboard
	 * when touched. A null view is ignored.
	 */
	public void setupUI(View view) {
		if (view == null) {
			return;
		}

		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard(activity);
					// The touch goes on to the view's own handling.
					return false;
				}
			});
		}

		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setupUI(group.getChildAt(i));
			}
		}
	}

	/**
	 * Hides the soft keyboard from the activity's focused view, if any.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		if (activity == null || activity.getCurrentFocus() == null) {
			return;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * Shows the soft keyboard when hidden and hides it when shown.
	 */
	public static void toggleSoftKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}
}

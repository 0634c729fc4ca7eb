/*
 * Hides the soft keyboard of an activity by asking the input method service to close it for the
 * activity's window.
 */
package cn.prineza.vegetables.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtility {

	/** Hides the soft keyboard of the activity's window. */
	public static void closeKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The decor view's token identifies the whole window, so the keyboard closes whichever
		// view in it has focus.
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}
}

package cn.prineza.vegetables.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.prineza.vegetables.R;

/** The loading dialog: a spinning indicator with a line of text, in the middle of the screen. */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.customprogressdialog);
		return dialog;
	}

	/** Sets the text shown under the indicator. */
	public void setMessage(String message) {
		((TextView) findViewById(R.id.id_tv_loadingmsg)).setText(message);
	}
}

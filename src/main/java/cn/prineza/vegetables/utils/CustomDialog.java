/*
 * Assembles a two-button dialog in the CustomDialog style from the title, message, labels and
 * listeners that Builder collects. The setters return the builder so calls can chain. create()
 * inflates the layout and fills in the texts. It attaches click handlers that forward the dialog
 * and BUTTON_POSITIVE or BUTTON_NEGATIVE to the stored listener, so one listener can tell which
 * button was pressed.
 */
package cn.prineza.vegetables.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.prineza.vegetables.R;

/**
 * The app's confirm dialog: a title, a message and two buttons. Each button hands the dialog to
 * its listener, which dismisses it.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Each call builds a new dialog from the current settings, so the builder can be changed
		 * and used again.
		 */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_normal_layout, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.message)).setText(message);
			Button positive = (Button) layout.findViewById(R.id.positiveButton);
			positive.setText(positiveButtonText);
			// The handler only forwards the click; whether the dialog closes depends on the
			// listener.
			positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			Button negative = (Button) layout.findViewById(R.id.negativeButton);
			// The label is set even when null or empty, which replaces whatever text the layout
			// held.
			negative.setText(negativeButtonText);
			negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}
	}
}

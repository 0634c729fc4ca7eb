/*
 * Builds a dialog in the CustomDialog style from the title, labels and listeners collected by
 * Builder, plus a text field for the code. The setters return the builder so calls can chain.
 * create() inflates the layout, keeps its EditText in the builder for getMessage(), and wires each
 * button to forward the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to its listener.
 */
package cn.prineza.vegetables.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.prineza.vegetables.R;

/**
 * Asks for a friend's invite code. getMessage() gives the text typed; the positive button hands
 * the dialog to its listener and then closes it. An empty negative label keeps the close mark.
 */
public class AddFriendDialog extends Dialog {

	public AddFriendDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		/**
		 * Assigned in create() and read by getMessage(), so getMessage() needs create() to have
		 * run first. A later create() points this field at the newer dialog's field.
		 */
		private EditText editText;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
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

		/** The text typed into the dialog. */
		public String getMessage() {
			return editText.getText().toString();
		}

		public AddFriendDialog create() {
			// Each call makes a fresh dialog from the builder's current settings.
			final AddFriendDialog dialog = new AddFriendDialog(context, R.style.CustomDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_add_friend, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			editText = (EditText) layout.findViewById(R.id.editText);
			Button positive = (Button) layout.findViewById(R.id.positiveButton);
			positive.setText(positiveButtonText);
			positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener runs first, while the dialog is still showing. The dialog is
					// then dismissed whatever the listener did.
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					dialog.dismiss();
				}
			});
			Button negative = (Button) layout.findViewById(R.id.negativeButton);
			// TextUtils.isEmpty also covers null, so an unset label leaves the layout's own text
			// in place.
			if (!TextUtils.isEmpty(negativeButtonText)) {
				negative.setText(negativeButtonText);
			}
			negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This handler does not dismiss the dialog; closing it is left to the
					// listener.
					negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}
	}
}

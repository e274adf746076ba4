/*
 * Shows a progress layout with a message in a Dialog at 70% window opacity, which the user cannot
 * dismiss by tapping outside it or pressing back. The message is a fixed default unless the second
 * constructor passes one. showDialog builds the content and shows it, and setText works only after
 * that, because the message view is found in initDialog.
 */
package com.evtatec.project.app145;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class CustomLoading {
	private Dialog dialog;
	private Context context;
	private TextView msg_init;
	private String down_msg = "数据请求中,请稍后...";

	/**
	 * Closes the dialog when it is cancelled. initDialog turns off user cancelling, so this runs
	 * only when cancel() is called from code.
	 */
	DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			dialog.dismiss();
		}
	};

	public CustomLoading(Context context) {
		this.context = context;
		this.dialog = new Dialog(context, R.style.cdialog);
		dialog.setOnCancelListener(onCancelListener);
	}

	public CustomLoading(Context context, String msg) {
		this.context = context;
		down_msg = msg;
		this.dialog = new Dialog(context, R.style.cdialog);
		dialog.setOnCancelListener(onCancelListener);
	}

	@SuppressLint("NewApi")
	public void initDialog() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.progressbar, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.alpha = 0.7f;
		dialog.getWindow().setAttributes(lp);
		msg_init = (TextView) dialog.findViewById(R.id.down_msg);
		// A null msg from the second constructor keeps the text the layout already has.
		if (down_msg != null) {
			msg_init.setText(down_msg);
		}
		dialog.show();
	}

	public void setProgress(long progressValue) {

	}

	public void setText(String string) {
		msg_init.setText(string);
	}

	public void showDialog() {
		initDialog();
	}

	public void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}
}

/*
 * Keeps one global please-wait dialog in a static field, so a later show() replaces the open one
 * and dismiss() closes and forgets it.
 */
package com.ralmerex.myview;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * 请稍候对话框
 */
public class LoadingDialog {
	private static Dialog dialog;

	public static void show(Context context) {
		dismiss();
		dialog = new Dialog(context);
		TextView text = new TextView(context);
		text.setPadding(40, 40, 40, 40);
		text.setText("请稍候…");
		dialog.setContentView(text);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when it was not showing, so the next show() always builds a new dialog.
		dialog = null;
	}
}

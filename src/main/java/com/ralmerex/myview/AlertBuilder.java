/*
 * Adds a content view and negative and positive buttons to the dialog created by
 * DialogBuilder.builder(), which must be called before these setters.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 居中的对话框：标题、内容和两个按钮，按钮关闭对话框并调用其监听
 */
public class AlertBuilder extends DialogBuilder<AlertBuilder> {

	public AlertBuilder(Context context) {
		super(context);
	}

	public AlertBuilder setView(View view) {
		dialog.setView(view);
		return this;
	}

	public AlertBuilder setNegativeButton(String text, View.OnClickListener listener) {
		return setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
	}

	public AlertBuilder setPositiveButton(String text, View.OnClickListener listener) {
		return setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
	}

	private AlertBuilder setButton(int which, String text, View.OnClickListener listener) {
		// The dialog's two-argument callback is adapted to a View listener by passing that slot's
		// Button, so callers write ordinary click handlers.
		dialog.setButton(which, text, (d, button) -> listener.onClick(dialog.getButton(button)));
		return this;
	}
}

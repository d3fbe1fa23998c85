/*
 * Shared base for fluent dialog builders; B is the concrete subclass, so every setter returns that
 * type for chaining.
 */
package com.ralmerex.myview;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 对话框构建器的共同部分：builder()建对话框，标题，显示
 */
public abstract class DialogBuilder<B extends DialogBuilder<B>> {
	protected final Context context;
	protected AlertDialog dialog;

	protected DialogBuilder(Context context) {
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	public B builder() {
		dialog = new AlertDialog.Builder(context).create();
		// The cast holds because subclasses pass themselves as B; calling builder() again replaces
		// the earlier dialog.
		return (B) this;
	}

	@SuppressWarnings("unchecked")
	public B setTitle(String title) {
		dialog.setTitle(title);
		return (B) this;
	}

	public void show() {
		dialog.show();
	}
}

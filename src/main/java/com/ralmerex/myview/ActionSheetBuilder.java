/*
 * Builds an AlertDialog shown at the bottom of the window with the bottom menu animation, holding
 * a scrollable content view. builder() must run first, since it creates the dialog that every
 * other method here uses.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.example.online.R;
import com.ralmerex.api.ChoiceHelper;

/**
 * 从底部弹出的选择框
 */
public class ActionSheetBuilder extends DialogBuilder<ActionSheetBuilder> {

	public ActionSheetBuilder(Context context) {
		super(context);
	}

	@Override
	public ActionSheetBuilder builder() {
		super.builder();
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.menuAnimBottom);
		return this;
	}

	public ActionSheetBuilder setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public ActionSheetBuilder setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/** 内容可滚动，多于6行时高度限为半屏 */
	public ActionSheetBuilder setContent(View view, int itemCount) {
		ScrollView scroll = new ScrollView(context);
		scroll.addView(view);
		FrameLayout frame = new FrameLayout(context);
		// Seven or more items cap the scroll area at half the screen height so the rest scrolls
		// inside it; six or fewer let it wrap its content.
		frame.addView(scroll, LayoutParams.MATCH_PARENT,
				itemCount > 6 ? new ChoiceHelper(context).getScreenHeight() / 2 : LayoutParams.WRAP_CONTENT);
		dialog.setView(frame);
		return this;
	}

	public void dismiss() {
		dialog.dismiss();
	}
}

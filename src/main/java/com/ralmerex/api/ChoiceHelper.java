/*
 * Reads the screen height, in pixels, from the given context's display metrics.
 */
package com.ralmerex.api;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ChoiceHelper {
	private final Context context;

	public ChoiceHelper(Context context) {
		this.context = context;
	}

	public int getScreenHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}

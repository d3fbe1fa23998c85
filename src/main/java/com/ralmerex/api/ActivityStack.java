/*
 * Provides one shared instance. Its finishActivity only calls finish on the given activity and
 * keeps no list of activities.
 */
package com.ralmerex.api;

import android.app.Activity;

/**
 * 页面管理
 */
public class ActivityStack {
	private static final ActivityStack instance = new ActivityStack();

	public static ActivityStack getInstance() {
		return instance;
	}

	public void finishActivity(Activity activity) {
		activity.finish();
	}
}

/*
 * Hands the application context to AppUtils when the process starts, before any activity is
 * created.
 */
package com.example.online;

import android.app.Application;

import com.ralmerex.api.AppUtils;

/**
 * 应用入口，为工具类提供全局Context
 */
public class ShopApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppUtils.init(this);
	}
}

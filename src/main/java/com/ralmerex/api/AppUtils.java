/*
 * Static helpers that all depend on the one Context stored by init. init must therefore run before
 * any helper that uses context, such as inflate, isNetworkAvailable, showToast and showMessage.
 */
package com.ralmerex.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.util.Locale;

/**
 * 通用工具：布局填充、日志、网络状态、提示
 */
public class AppUtils {
	private static Context context;

	public static void init(Context appContext) {
		context = appContext;
	}

	public static Context getContext() {
		return context;
	}

	public static View inflate(int layout) {
		// Inflates with no parent, so the layout's root layout params are not applied. Callers
		// attach the view themselves.
		return LayoutInflater.from(context).inflate(layout, null);
	}

	public static void log(String msg) {
		Log.d("shop", msg);
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Returns false when there is no active network, and also when one exists but is not
		// connected.
		return info != null && info.isConnected();
	}

	public static void showToast(int resId) {
		showMessage(context.getString(resId));
	}

	/** 可在任意线程调用，在主线程弹出 */
	public static void showMessage(final String msg) {
		// Posting to the main looper lets worker threads call this method. The toast appears
		// later, not before the method returns.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static String formatPrice(double price) {
		// Locale.US keeps a dot as the decimal mark. For example, 12.5 becomes "12.50".
		return String.format(Locale.US, "%.2f", price);
	}
}

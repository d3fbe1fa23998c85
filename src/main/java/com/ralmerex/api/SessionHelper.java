/*
 * Sets the saved token and user id to empty strings, then shows a toast asking the user to sign in
 * again.
 */
package com.ralmerex.api;

import android.content.Context;

/**
 * 登录过期处理：清除保存的登录信息并提示
 */
public class SessionHelper {

	public static void onSessionExpired(Context context) {
		PrefsUtils.putString("token", "");
		PrefsUtils.putString("user_id", "");
		AppUtils.showMessage("登录已过期，请重新登录");
	}
}

/*
 * Gives static access to the private "shop" preferences file through the AppUtils context. The
 * login is kept under the keys user_id and token. Every put commits synchronously before it
 * returns.
 */
package com.ralmerex.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences存取，含登录保存的用户id与token
 */
public class PrefsUtils {

	private static SharedPreferences prefs() {
		return AppUtils.getContext().getSharedPreferences("shop", Context.MODE_PRIVATE);
	}

	public static String getString(String key) {
		// A missing key reads as an empty string, so a signed-out user has an empty id and an
		// empty token.
		return prefs().getString(key, "");
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public static int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public static String getUserId() {
		return getString("user_id");
	}

	public static String getToken() {
		return getString("token");
	}

	/** token作为请求头 */
	public static Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		// Builds a new map on each call, holding the current token under the header name "token".
		headers.put("token", getToken());
		return headers;
	}

	/** 登录成功后保存用户id与token */
	public static void saveLogin(String userId, String token) {
		putString("user_id", userId);
		putString("token", token);
	}
}

/*
 * Plain stand-in for the customer-service chat SDK (a hosted service that can't be had here):
 * it logs the chat it would open.
 */
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Ntalker {
	private static final Ntalker instance = new Ntalker();

	public static Ntalker getInstance() {
		return instance;
	}

	/** 0 when the chat opens, 1 when the service id is empty */
	public int startChat(Context context, String settingId, String groupName, String kefuId, String kefuName,
			Bundle chatParams, boolean showGoods) {
		if (settingId == null || settingId.length() == 0) {
			return 1;
		}
		Log.i("Ntalker", "startChat " + settingId + " " + groupName);
		return 0;
	}
}

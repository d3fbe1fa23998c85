/*
 * The start: runs the shop app under Robolectric (its host here) against the stub server, signed in
 * as the stub user, and prints the texts that the first screen shows once it has loaded.
 *   mvn -q test -Dtest=Start [-Dactivity=com.ralmerex.set.SubscribeEditActivity] [-Dextras=subscribe_id=1]
 * Not picked up as a test by the normal run (its name matches no test pattern).
 */
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.online.BaseActivity;
import com.example.online.ShopTestBase;

import org.junit.Test;

public class Start extends ShopTestBase {

	@Test
	@SuppressWarnings("unchecked")
	public void run() throws Exception {
		String name = System.getProperty("activity", "com.ralmerex.home.GoodsListActivity");
		Intent intent = new Intent();
		for (String pair : System.getProperty("extras", "").split(",")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				if (kv[1].matches("-?\\d+")) {
					intent.putExtra(kv[0], Integer.parseInt(kv[1]));
				} else {
					intent.putExtra(kv[0], kv[1]);
				}
			}
		}
		BaseActivity activity = start((Class<? extends BaseActivity>) Class.forName(name), intent);
		System.out.println("== " + name);
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

/*
 * Checks the shared screen frame when the device has no network.
 */
package com.example.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.ralmerex.set.SubscribeEditActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FrameTest extends ShopTestBase {

	@Test
	public void withTheNetworkOffAScreenShowsItsErrorPageAndTheToast() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see itself as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		SubscribeEditActivity activity = start(SubscribeEditActivity.class, new Intent().putExtra("subscribe_id", 1));
		// The loader ends on the error text page and the not_network string is toasted.
		assertEquals("加载失败", ((TextView) content(activity)).getText().toString());
		assertEquals(activity.getString(R.string.not_network), toast());
	}
}

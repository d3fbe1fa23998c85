/*
 * Tests the subscription edit screen, which is opened with a subscribe_id extra. It checks that
 * loading fills in the price field and mode label, that an unknown id gives an error page whose
 * save does nothing, and that a saved price and mode survive a reopen. An empty price is not
 * saved.
 */
package com.ralmerex.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.online.R;
import com.example.online.ShopTestBase;

import org.junit.Test;

public class SubscribeEditActivityTest extends ShopTestBase {

	private SubscribeEditActivity open(int id) {
		return start(SubscribeEditActivity.class, new Intent().putExtra("subscribe_id", id));
	}

	private String shown(SubscribeEditActivity a) {
		// Joins the price field and the mode label, e.g. "8.5 元".
		return ((TextView) a.findViewById(R.id.etAddPrice)).getText() + " " + ((TextView) a.findViewById(R.id.tvAddPrice)).getText();
	}

	@Test
	public void loadShowsPriceAndModeOrTheErrorPage() {
		assertEquals("8.5 元", shown(open(2)));
		// Id 9 gives the 加载失败 page, and pressing save there leaves the activity open.
		SubscribeEditActivity a = open(9);
		assertEquals("加载失败", ((TextView) content(a)).getText().toString());
		a.findViewById(R.id.btnSave).performClick(); // 没有载入的设置可存
		assertFalse(a.isFinishing());
	}

	@Test
	public void saveStoresModeAndPriceButNotAnEmptyPrice() throws Exception {
		SubscribeEditActivity a = open(1);
		a.findViewById(R.id.tvAddPrice).performClick();
		ListView modes = a.popupWindow.getContentView().findViewById(R.id.listView);
		// Picks mode row 1 in the popup list that opens from the mode label, building the row view
		// through the adapter.
		modes.performItemClick(modes.getAdapter().getView(1, null, modes), 1, 1);
		((EditText) a.findViewById(R.id.etAddPrice)).setText("12.5");
		a.findViewById(R.id.btnSave).performClick();
		waitFor(a::isFinishing);
		assertEquals(a.getString(R.string.edit_success), toast());
		// The reopened screen reads the stored values back, so "12.5 元" shows the save reached
		// storage.
		SubscribeEditActivity b = open(1);
		assertEquals("12.5 元", shown(b));
		((EditText) b.findViewById(R.id.etAddPrice)).setText("");
		// Saving with an empty price must leave the screen open.
		b.findViewById(R.id.btnSave).performClick();
		Thread.sleep(500); // the false answer shows nothing
		waitFor(() -> true);
		assertFalse(b.isFinishing());
	}
}

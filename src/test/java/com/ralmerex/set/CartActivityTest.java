/*
 * Tests the cart screen by driving its list rows, check boxes and the quantity dialog opened from
 * a row's count. Every test starts with open, which waits until a third row is laid out. Small
 * helpers turn row texts and the total and settle labels into single strings so each assertion
 * compares one line. The expected figures assume three cart rows, where row 2 is 西湖龙井 at ￥15.50 ×
 * 2.
 */
package com.ralmerex.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.online.R;
import com.example.online.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CartActivityTest extends ShopTestBase {

	private CartActivity open() {
		CartActivity a = start(CartActivity.class, null);
		// Waiting for row index 2 lets later steps click boxes and count labels on rows 0 to 2
		// without a null row.
		waitFor(() -> row(a, 2) != null);
		return a;
	}

	private View row(CartActivity a, int i) {
		return ((ListView) content(a).findViewById(R.id.lvCart)).getChildAt(i);
	}

	private String text(View row, int id) {
		// Each field ends with a space, so joined fields read "a b c " and the expected string
		// keeps its trailing space.
		return ((TextView) row.findViewById(id)).getText() + " ";
	}

	private String total(CartActivity a) {
		return a.totalPriceText.getText() + " " + a.settleButton.getText();
	}

	private CheckBox box(CartActivity a, int i) {
		return (CheckBox) row(a, i).findViewById(R.id.cbCart);
	}

	private Dialog dialog(CartActivity a, int i) {
		row(a, i).findViewById(R.id.tvCartNum).performClick();
		// Tapping the count label opens the quantity dialog, which is picked up as the newest
		// dialog Robolectric recorded.
		return ShadowDialog.getLatestDialog();
	}

	private void confirm(Dialog d, String n) {
		((EditText) d.findViewById(R.id.etCartNum)).setText(n);
		d.findViewById(R.id.btnCartNum).performClick();
	}

	@Test
	public void viewShowsEachCart() {
		View row = row(open(), 2);
		assertEquals("西湖龙井 ￥15.50 2 ￥31.00 ", text(row, R.id.tvCartName) + text(row, R.id.tvCartPrice)
				+ text(row, R.id.tvCartNum) + text(row, R.id.tvCartSubtotal));
	}

	@Test
	public void rowsAndSelectAllDriveTheTotal() {
		CartActivity a = open();
		box(a, 0).performClick();
		box(a, 1).performClick();
		// The number in 结算(n) is the summed quantity, not the row count: rows 0 and 1 give 2, and
		// adding row 2 with quantity 2 gives 4 and ￥0.30 + ￥31.00 = ￥31.30.
		assertEquals("￥0.30 结算(2)", total(a));
		a.selectAllCheck.performClick();
		waitFor(() -> box(a, 2).isChecked());
		assertEquals("￥31.30 结算(4)", total(a));
		box(a, 2).performClick();
		// Unchecking one row clears select-all but leaves the other rows checked.
		assertFalse(a.selectAllCheck.isChecked());
		assertTrue(box(a, 0).isChecked() && box(a, 1).isChecked());
		// With select-all unchecked, the first click checks every row and the second unchecks them
		// all, so the total falls to zero.
		a.selectAllCheck.performClick();
		a.selectAllCheck.performClick();
		waitFor(() -> !box(a, 0).isChecked());
		assertEquals("￥0.00 结算(0)", total(a));
	}

	@Test
	public void quantityDialogEditsOrDeletes() {
		CartActivity a = open();
		box(a, 0).performClick();
		Dialog d = dialog(a, 0);
		confirm(d, "");
		// An empty quantity is not accepted and the dialog stays open.
		assertTrue(d.isShowing());
		confirm(d, "3");
		// Only row 0 is checked, so ￥0.30 at quantity 3 means a unit price of ￥0.10.
		waitFor(() -> total(a).equals("￥0.30 结算(3)"));
		assertEquals("3 ￥0.30 ", text(row(a, 0), R.id.tvCartNum) + text(row(a, 0), R.id.tvCartSubtotal));
		// Rows are removed last to first, so index i is always the current last row and can be
		// awaited to become null; a quantity of 0 deletes the row.
		for (int i = 2; i >= 0; i--) {
			confirm(dialog(a, i), "0");
			int left = i;
			waitFor(() -> row(a, left) == null);
		}
		assertEquals("￥0.00 结算(0)", total(a));
		// Once the cart is empty, a fresh screen shows tvEmpty as its content instead of the list.
		assertEquals(R.id.tvEmpty, content(start(CartActivity.class, null)).getId());
	}
}

/*
 * Tests the profile screen. The @Before method starts a fresh UserInfoActivity in a, and
 * saveAndReopen replaces it after a save, so later reads see the reloaded profile. Helpers join
 * field texts, click rows that open AlertDialogs, and pick list rows through their adapter.
 */
package com.ralmerex.set;

import static com.example.online.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.online.R;
import com.example.online.ShopTestBase;
import com.ralmerex.api.PrefsUtils;
import com.ralmerex.myview.wheelcity.WheelAddressView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserInfoActivityTest extends ShopTestBase {
	/**
	 * Reassigned by each open call, so after saveAndReopen it points to the new screen, not the
	 * one that saved.
	 */
	private UserInfoActivity a;

	@Before
	public void open() {
		a = start(UserInfoActivity.class, null);
	}

	private String text(int... ids) {
		String s = "";
		for (int id : ids) {
			s += ((TextView) a.findViewById(id)).getText() + " ";
		}
		// Fields are joined with spaces and the trailing space is trimmed, e.g. "女" or "20002
		// wx2".
		return s.trim();
	}

	private AlertDialog click(int id) {
		a.findViewById(id).performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void pick(ListView list, int row) {
		// The row index is passed as both position and id, with the row view built from the
		// adapter.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	private void saveAndReopen(View button) {
		button.performClick();
		// The screen closes after a successful save, and only then is a fresh one opened.
		waitFor(a::isFinishing);
		open();
	}

	@Test
	public void viewShowsTheProfile() {
		assertEquals("stub 男 1990-05-01 330106199005010012 西湖茶业有限公司 浙江省杭州市西湖区 龙井路1号 13800138000 10001 stub_wx stub@example.com",
				text(tvUserName, tvSex, tvBirthday, etIdcard, etCompanyName, tvAddress, etAddr, tvTel, etQq, etWeixin, etEmail));
		ImageView avatar = a.findViewById(ivAvatar);
		// The avatar only needs some drawable; the test waits for it rather than checking it at
		// once.
		waitFor(() -> avatar.getDrawable() != null);
	}

	@Test
	public void sexSheetSetsTheLabelAndCode() {
		pick(click(rlSex).findViewById(listView), 2);
		// Sheet row 2 sets both the label 女 and the stored sex code 2.
		assertEquals("女 2", text(tvSex) + " " + a.sex);
	}

	@Test
	public void birthdayPickerOpensAtTheShownDate() {
		AlertDialog d = click(rlBirthday);
		DatePicker p = d.findViewById(dpDate);
		// DatePicker months count from 0, so the shown 1990-05-01 opens as month 4. Likewise
		// updateDate(2001, 11, 9) comes back as 2001-12-09.
		assertEquals("1990 4 1", p.getYear() + " " + p.getMonth() + " " + p.getDayOfMonth());
		p.updateDate(2001, 11, 9);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !d.isShowing());
		assertEquals("2001-12-09", text(tvBirthday));
	}

	@Test
	public void addressWheelsOpenAtTheSavedPlace() {
		AlertDialog d = click(rlAddress);
		WheelAddressView p = d.findViewById(wheelcity_country), c = d.findViewById(wheelcity_city),
				x = d.findViewById(wheelcity_ccity);
		// Item 1 on each wheel is the saved province, city and district.
		assertEquals("1 1 1", p.getCurrentItem() + " " + c.getCurrentItem() + " " + x.getCurrentItem());
		pick(p, 2);
		pick(c, 1);
		pick(x, 1);
		// The label changes as soon as the wheels move, before the dialog's save.
		assertEquals("广东省深圳市南山区", text(tvAddress));
		saveAndReopen(d.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("广东省深圳市南山区", text(tvAddress));
	}

	@Test
	public void saveStoresTheProfileButNotForAnUnknownUser() {
		((EditText) a.findViewById(etQq)).setText("20002");
		((EditText) a.findViewById(etWeixin)).setText("wx2");
		saveAndReopen(a.findViewById(btnSave));
		assertEquals("20002 wx2", text(etQq, etWeixin));
		// After switching the stored login to user id 9, the save fails with edit_fail and the
		// screen stays open.
		PrefsUtils.saveLogin("9", "stub-token");
		a.findViewById(btnSave).performClick();
		waitFor(() -> a.getString(R.string.edit_fail).equals(toast()));
		assertFalse(a.isFinishing());
	}
}

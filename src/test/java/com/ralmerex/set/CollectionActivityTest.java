/*
 * Tests the collection list: the first page, loading more by scrolling, pull-to-refresh, tapping
 * an item, and a load that fails with an expired login. The list's count includes one footer row,
 * so 11 means ten items.
 */
package com.ralmerex.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.example.online.R;
import com.example.online.ShopTestBase;
import com.ralmerex.api.PrefsUtils;
import com.ralmerex.goods.GoodsInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CollectionActivityTest extends ShopTestBase {

	private CollectionActivity open() {
		CollectionActivity a = start(CollectionActivity.class, null);
		waitFor(() -> a.listView.getCount() == 11); // 10条加页脚
		return a;
	}

	private String text(CollectionActivity a, int i) {
		return ((TextView) a.listView.getChildAt(i)).getText().toString();
	}

	@Test
	public void viewShowsFirstPage() {
		assertEquals("西湖龙井  ￥128.00", text(open(), 0));
	}

	@Test
	public void loadMoreThenPullRefresh() {
		CollectionActivity a = open();
		scrollToEnd(a.listView);
		// A second page holds two more items (12 plus the footer), and the next scroll turns the
		// footer into the no-more text.
		waitFor(() -> a.listView.getCount() == 13);
		scrollToEnd(a.listView);
		assertEquals("没有更多收藏了", text(a, a.listView.getChildCount() - 1));
		a.listView.setSelection(0);
		waitFor(() -> a.listView.getFirstVisiblePosition() == 0);
		// The list must be back at the top before the pull, and the refresh resets the list to one
		// page with pageIndex 1.
		pullDown(a.refreshView);
		waitFor(() -> a.listView.getCount() == 11);
		assertEquals(1, a.pageIndex);
	}

	@Test
	public void tapOpensGoodsInfo() {
		CollectionActivity a = open();
		// Position 1 carries goods_id 2, and the goods screen started from that intent shows the
		// name in its title and its content.
		a.listView.performItemClick(null, 1, 1);
		Intent i = next(a);
		assertEquals(2, i.getIntExtra("goods_id", 0));
		GoodsInfoActivity info = start(GoodsInfoActivity.class, i);
		assertEquals("明前龙井", ((TextView) info.findViewById(R.id.tvTitle)).getText());
		assertEquals("明前龙井", ((TextView) content(info).findViewById(R.id.tvName)).getText());
		assertEquals("¥168.00", ((TextView) content(info).findViewById(R.id.tvPrice)).getText());
	}

	@Test
	public void expiredSessionFailsLoadAndRollsPageBack() {
		CollectionActivity a = open();
		// A wrong token makes the next-page load fail. The test expects the network toast and the
		// expired-login toast, the footer back to its idle text, the token cleared and pageIndex
		// rolled back to 1.
		PrefsUtils.saveLogin("1", "wrong");
		scrollToEnd(a.listView);
		waitFor(() -> a.getString(R.string.abnormal_network).equals(toast()));
		assertTrue(ShadowToast.showedToast("登录已过期，请重新登录"));
		assertEquals("上拉加载更多", text(a, a.listView.getChildCount() - 1)); // 不再是加载中
		assertEquals("", PrefsUtils.getToken());
		assertEquals(1, a.pageIndex);
	}
}

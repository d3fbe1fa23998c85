/*
 * Drives the goods screens against the stub server's fixed catalog. Most tests reach a goods page
 * through goods(row), which opens the launcher, clicks a category and starts the page with the
 * intent that click produced; popup(), value() and pop() then reach the sort, category and filter
 * popups, and waitFor() holds each assertion until the background reload lands.
 */
package com.ralmerex.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.example.online.R;
import com.example.online.ShopTestBase;
import com.ralmerex.api.PrefsUtils;
import com.ralmerex.set.CartActivity;

import java.util.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import shopstub.ShopServer;

public class GoodsActivityTest extends ShopTestBase {

	/** 启动页第row行(0茶叶 1绿茶 2红茶 3水果)的商品页 */
	GoodsActivity goods(int row) {
		GoodsListActivity l = start(GoodsListActivity.class, null);
		click((ListView) content(l), row);
		return start(GoodsActivity.class, next(l));
	}

	void click(ListView lv, int row) {
		// A null view still reaches the list's item click listener with this position and id.
		lv.performItemClick(null, row, lv.getItemIdAtPosition(row));
	}

	View pop() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	ListView popup(GoodsActivity a, int id) {
		a.findViewById(id).performClick();
		return (ListView) pop().findViewById(R.id.listView);
	}

	View value(ListView p, int attr, int i) {
		// A fresh row view is built on each call, so isSelected reflects state kept by the
		// adapter.
		return ((ViewGroup) p.getAdapter().getView(attr, null, p).findViewById(R.id.llValues)).getChildAt(i);
	}

	/** 绿茶页按产地安吉筛选后 */
	GoodsActivity anji() {
		GoodsActivity a = goods(1);
		// The filter popup needs the attributes, three for this category.
		waitFor(() -> a.attrs.size() == 3);
		ListView p = popup(a, R.id.llShuaixuan);
		value(p, 1, 1).performClick(); // 安吉
		assertTrue(value(p, 1, 1).isSelected());
		pop().findViewById(R.id.btnOk).performClick();
		// Confirming reloads from the server, leaving one matching product.
		waitFor(() -> a.products.size() == 1);
		assertEquals("安吉白茶", first(a));
		return a;
	}

	String first(GoodsActivity a) {
		return a.products.get(0).getGoods_name();
	}

	String extras(Intent i) {
		// E.g. "22 2 1 2" reads as cate_id 22, pCateId 2, position 1 and 2 children.
		return i.getIntExtra("cate_id", 0) + " " + i.getIntExtra("pCateId", -1) + " " + i.getIntExtra("position", 0)
				+ " " + ((List<?>) i.getSerializableExtra("children")).size();
	}

	@Test
	public void launcherOpensCategoryAndNavigationModes() {
		// With classify_accost 1 the launcher marks row 3 as selected.
		GoodsListActivity l = start(GoodsListActivity.class, new Intent().putExtra("classify_accost", 1));
		ListView lv = (ListView) content(l);
		assertEquals("水果", lv.getItemAtPosition(3));
		assertTrue(lv.getAdapter().getView(3, null, lv).isSelected());
		click(lv, 5); // 橙子
		Intent i;
		// A child row sends its parent's id 2 as pCateId; the top-level row below sends -1.
		assertEquals("22 2 1 2", extras(i = next(l)));
		assertEquals("赣南脐橙", first(start(GoodsActivity.class, i)));
		click(lv, 3); // 水果
		assertEquals("2 -1 1 3", extras(i = next(l)));
		GoodsActivity a = start(GoodsActivity.class, i);
		assertEquals(3, a.products.size()); // 无分类模式
		a.findViewById(R.id.ivSearch).performClick();
		assertEquals(0, next(a).getIntExtra("classify_accost", -1));
		assertEquals(15, start(GoodsActivity.class, null).products.size()); // 无父分类也无分类列表
	}

	@Test
	public void pagesAppendUntilShortPageAndPullRefreshes() {
		GoodsActivity a = goods(1);
		// A full first page of 15 means more may follow.
		assertEquals(15, a.products.size());
		assertEquals(View.GONE, a.findViewById(R.id.ivService).getVisibility()); // 无clayer
		scrollToEnd(a.contentListView);
		waitFor(() -> a.products.size() == 17);
		scrollToEnd(a.contentListView); // 短页后不再加载
		// The short page ends paging, so no third page was requested.
		assertEquals(2, a.pageIndex);
		a.findViewById(R.id.ivTop).performClick();
		// Pull refresh needs the list at its top, so wait for the jump to land.
		waitFor(() -> a.contentListView.getFirstVisiblePosition() == 0);
		pullDown(a.refreshLayout);
		// Refresh reloads page 1 in place of the 17, not in addition to them.
		waitFor(() -> a.products.size() == 15);
	}

	@Test
	public void failedPageLoadRollsBackPage() throws Exception {
		GoodsActivity a = goods(1);
		// With no server the page-2 request fails and pageIndex must fall back to 1.
		server.stop();
		scrollToEnd(a.contentListView);
		waitFor(() -> a.pageIndex == 1);
		server = ShopServer.start(); // 再加载的仍是第2页
		// The new server has its own url, so the property is set again.
		System.setProperty("shop.api", server.url());
		scrollToEnd(a.contentListView);
		waitFor(() -> a.products.size() == 17);
	}

	@Test
	public void sortOrdersInBothModes() {
		GoodsActivity a = goods(1);
		ListView p = popup(a, R.id.llOrderby);
		// This category's sort popup has 6 entries; the goods(0) page below has 5, where position
		// 2 sorts the other way.
		assertEquals(6, p.getCount());
		click(p, 2); // 价格从高到低
		waitFor(() -> first(a).equals("龙井礼盒"));
		GoodsActivity n = goods(0);
		p = popup(n, R.id.llOrderby);
		assertEquals(5, p.getCount());
		click(p, 2); // 价格从低到高
		waitFor(() -> first(n).equals("日照绿茶"));
		// Position 1 there brings the dearest product first.
		click(p, 1);
		waitFor(() -> first(n).equals("龙井礼盒"));
	}

	@Test
	public void otherCategoryLoadsFromFirstPage() {
		GoodsActivity a = anji();
		ListView p = popup(a, R.id.llCate);
		// The all-categories entry comes first, so categories start at position 1.
		assertEquals("全部分类", p.getItemAtPosition(0));
		click(p, 1); // 绿茶,不带旧筛选
		settle(a);
		// Back to the full unfiltered first page of 15.
		assertEquals(15, a.products.size());
		scrollToEnd(a.contentListView);
		waitFor(() -> a.products.size() == 17);
		click(p, 2); // 红茶
		settle(a); // 属性到后按刷新重载,不追加
		assertEquals("祁门红茶", first(a));
		// Only the 2 red tea products are left, so the reload replaced the list.
		assertEquals(2, a.products.size());
	}

	/** 换分类后等页面和属性到后的重载都已完成 */
	void settle(GoodsActivity a) {
		waitFor(() -> content(a) == a.refreshLayout.getParent() && !a.needReload);
		// Another half second lets any late reply land before the assertions.
		long t = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > t);
	}

	@Test
	public void filterByAttrThenReset() {
		GoodsActivity a = anji();
		value(popup(a, R.id.llShuaixuan), 2, 1).performClick(); // 袋装,无此商品
		pop().findViewById(R.id.btnOk).performClick();
		waitFor(() -> a.products.isEmpty());
		popup(a, R.id.llShuaixuan);
		// Reset clears the selections, so OK reloads without filters.
		pop().findViewById(R.id.btnReset).performClick();
		pop().findViewById(R.id.btnOk).performClick();
		waitFor(() -> a.products.size() == 15);
	}

	@Test
	public void todaysAttrCacheIsUsed() {
		// Seeds category 11's attribute cache stamped with today's day of month, so the screen
		// should use it instead of fetching.
		PrefsUtils.putString("cateId_11", "[{\"attr_id\":9,\"attr_name\":\"缓存\"}]");
		PrefsUtils.putInt("cateId_11_time", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		GoodsActivity a = goods(1);
		// The cached attribute shows at index 1.
		assertEquals("缓存", a.attrs.get(1).getAttr_name());
	}

	@Test
	public void searchOpensResultsAndRefusesEmpty() {
		GoodsActivity a = goods(1);
		a.findViewById(R.id.etSearch).performClick();
		SearchActivity s = start(SearchActivity.class, next(a));
		s.findViewById(R.id.ivSearch).performClick();
		waitFor(() -> "请输入商品名".equals(toast()));
		// An empty keyword only toasts; no screen is started.
		assertNull(next(s));
		((EditText) s.findViewById(R.id.etSearch)).setText("龙井");
		s.findViewById(R.id.ivSearch).performClick();
		// Five products match the keyword in the stub catalog.
		assertEquals(5, start(GoodsActivity.class, next(s)).products.size());
	}

	String detail(Intent i) {
		ViewGroup d = (ViewGroup) content(start(ProductDetailActivity.class, i));
		String s = ((TextView) d.findViewById(R.id.tvName)).getText() + " " + ((TextView) d.findViewById(R.id.tvPrice)).getText();
		// A second child in the detail view holds the gift line.
		return d.getChildCount() > 1 ? s + " " + ((TextView) d.getChildAt(1)).getText() : s;
	}

	@Test
	public void productAndGiftRowsOpenDetail() {
		GoodsActivity a = goods(1);
		click(a.contentListView, 1); // 西湖龙井的赠品行
		// The gift row opens its product's detail with the gift text appended.
		assertEquals("西湖龙井 ¥128.00 赠品：紫砂杯", detail(next(a)));
		click(a.contentListView, 2);
		assertEquals("明前龙井 ¥168.00", detail(next(a)));
	}

	@Test
	public void serviceCartIconsAndBack() {
		// Setting clayer shows the service icon, hidden in the paging test.
		PrefsUtils.putString("clayer", "1");
		GoodsActivity a = goods(1);
		a.findViewById(R.id.ivService).performClick();
		for (int id : new int[] { R.id.tvSq, R.id.tvSh, R.id.tvTs }) {
			pop().findViewById(id).performClick();
		}
		assertTrue(ShadowLog.getLogsForTag("Ntalker").toString().matches("(?s).*_PRESALE.*_AFTERSALE.*_COMPLAINT.*"));
		for (int id : new int[] { R.id.ivShopCart, R.id.ibShop }) {
			// Both the cart icon and the shop button open CartActivity.
			a.findViewById(id).performClick();
			assertEquals(CartActivity.class.getName(), next(a).getComponent().getClassName());
		}
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(a.isFinishing());
		// Back finishes with the slide-right-out exit animation.
		assertEquals(R.anim.base_slide_right_out, shadowOf(a).getPendingTransitionExitAnimationResourceId());
	}
}

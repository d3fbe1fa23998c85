/*
 * Shows the user's cart, lets rows be selected, deleted or given a new quantity, and keeps the
 * total of the selected rows. loadStatus fetches and parses the list and maps it to the error,
 * empty or content page; createContentView then binds the list and the select-all box. Selection
 * lives in selectedCarts and totalPrice, shared with the adapter's listeners, and each server edit
 * passes through post(), which changes local state only after the reply parses as true and then
 * redraws through showTotal.
 */
package com.ralmerex.set;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmerex.api.AppUtils;
import com.ralmerex.api.PrefsUtils;
import com.ralmerex.api.PriceUtils;
import com.ralmerex.api.ResponseParser;
import com.ralmerex.model.Cart;
import com.ralmerex.myview.LoadingPage.LoadResult;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.a_2;
import net.afinal.f.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class CartActivity extends BaseActivity {
	private static final String URL = "https://api.shop.example/api/Cart/";
	List<Cart> carts; // 购物车列表
	List<Cart> selectedCarts = new ArrayList<>(); // 选中的条目
	/**
	 * Adjusted in steps by select-all, delete and quantity edits rather than summed again from
	 * selectedCarts.
	 */
	double totalPrice; // 选中条目的总价
	/**
	 * Must hold the row's old subtotal when updateCartNums succeeds, since that step takes it back
	 * out of the total.
	 */
	double lastSubtotal; // 修改数量前的小计
	CheckBox selectAllCheck;
	TextView totalPriceText;
	Button settleButton;
	private CartAdapter cartAdapter;

	@Override
	protected void initTitleBar() {
		titleText.setText("购物车");
	}

	@Override
	protected LoadResult loadStatus() {
		b_2 params = new b_2();
		params.a("user_id", PrefsUtils.getUserId());
		new d_2().b(URL + "GetList", PrefsUtils.getToken(), params, new a_2<Object>() {
			@Override
			public void a(Object t) {
				carts = ResponseParser.parseCarts(t.toString());
				// A null parse maps to 3, an empty list to 4 and any rows to 5.
				loadState = carts == null ? 3 : (carts.size() == 0 ? 4 : 5);
			}
		}); // 失败时loadState为0,即出错页
		// Anything but 5 or 4 falls to the error page, so an unreadable reply looks the same as a
		// failure.
		return loadState == 5 ? LoadResult.SUCCESS : (loadState == 4 ? LoadResult.EMPTY : LoadResult.ERROR);
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflate(R.layout.aty_cart);
		selectAllCheck = (CheckBox) view.findViewById(R.id.cbCartAll);
		totalPriceText = (TextView) view.findViewById(R.id.tvCartTotal);
		settleButton = (Button) view.findViewById(R.id.btnCartSettle);
		cartAdapter = new CartAdapter(this, carts);
		((ListView) view.findViewById(R.id.lvCart)).setAdapter(cartAdapter);
		// 全选只响应点击,取消单行时其它行不变
		selectAllCheck.setOnClickListener(v -> {
			boolean all = selectAllCheck.isChecked();
			// Rebuilds the selection from scratch; unchecking leaves it empty with a total of 0.
			selectedCarts.clear();
			totalPrice = 0;
			for (Cart cart : carts) {
				cart.setIsOk(all ? 1 : 0);
				if (all) {
					selectedCarts.add(cart);
					// E.g. rows of 10.5 x 2 and 3 x 1 give a total of 24.0.
					totalPrice = PriceUtils.add(totalPrice, cart.getCprice() * cart.getNums());
				}
			}
			showTotal();
		});
		return view;
	}

	/** 刷新列表、总价和结算数量 */
	private void showTotal() {
		cartAdapter.notifyDataSetChanged();
		totalPriceText.setText(yuan(totalPrice));
		int count = 0;
		for (Cart cart : selectedCarts) {
			// The settle button counts pieces, not rows: quantities 2 and 3 show 5.
			count += cart.getNums();
		}
		settleButton.setText("结算(" + count + ")");
	}

	static String yuan(double price) {
		return "￥" + AppUtils.formatPrice(price);
	}

	/** 提交修改,服务器答true时执行done并刷新 */
	private void post(String action, Cart cart, b_2 params, Runnable done) {
		params.a("cart_id", cart.getCart_id() + "");
		new d_2().c(URL + action, PrefsUtils.getToken(), params, new a_2<Object>() {
			@Override
			public void a(Object t) {
				// Local lists and totals change only after the server confirms, so a refused edit
				// leaves the screen as it was.
				if (ResponseParser.parseCartEdit(t.toString())) {
					done.run();
					showTotal();
				}
			}
		});
	}

	/** 删除购物车条目 */
	void deleteCart(Cart cart) {
		post("Delete", cart, new b_2(), () -> {
			// The adapter was built on this same list, so the row disappears from it too.
			carts.remove(cart);
			// Only a selected row's subtotal is taken off the total.
			if (selectedCarts.remove(cart)) {
				totalPrice = PriceUtils.sub(totalPrice, cart.getCprice() * cart.getNums());
			}
		});
	}

	/** 修改数量,成功后更新小计,选中时总价由旧小计换成新小计 */
	void updateCartNums(Cart cart, TextView priceView) {
		b_2 params = new b_2();
		// The cart must already hold the new quantity, since that is the value sent.
		params.a("nums", cart.getNums() + "");
		post("EditNums", cart, params, () -> {
			double subtotal = cart.getCprice() * cart.getNums();
			priceView.setText(yuan(subtotal));
			if (selectedCarts.contains(cart)) {
				// E.g. total 50, old subtotal 20, new subtotal 30: 50 - 20 + 30 = 60.
				totalPrice = PriceUtils.add(PriceUtils.sub(totalPrice, lastSubtotal), subtotal);
			}
		});
	}

	/**
	 * Binds each cart row and writes selection and quantity changes back through the activity it
	 * holds.
	 */
	static class CartAdapter extends ArrayAdapter<Cart> {
		final CartActivity activity;
		final List<Cart> carts;

		CartAdapter(CartActivity activity, List<Cart> carts) {
			super(activity, 0, carts);
			this.activity = activity;
			this.carts = carts;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = AppUtils.inflate(R.layout.item_cart);
				CartViewHolder holder = new CartViewHolder();
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbCart);
				convertView.setTag(holder);
			}
			CartViewHolder holder = (CartViewHolder) convertView.getTag();
			Cart cart = carts.get(position);
			// 去掉监听再设勾选,复用的行不误改选中
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setTag(cart);
			// The checked state comes from selectedCarts, so a recycled row shows its new cart's
			// state.
			holder.checkBox.setChecked(activity.selectedCarts.contains(cart));
			holder.checkBox.setOnCheckedChangeListener(new CartCheckedListener(this, position, holder));
			((TextView) convertView.findViewById(R.id.tvCartName)).setText(cart.getGoods_name());
			((TextView) convertView.findViewById(R.id.tvCartPrice)).setText(yuan(cart.getCprice()));
			TextView subtotalText = (TextView) convertView.findViewById(R.id.tvCartSubtotal);
			subtotalText.setText(yuan(cart.getCprice() * cart.getNums()));
			TextView numText = (TextView) convertView.findViewById(R.id.tvCartNum);
			numText.setText("" + cart.getNums());
			// 点数量弹出修改对话框
			numText.setOnClickListener(v -> {
				Dialog dialog = new Dialog(activity);
				dialog.setContentView(R.layout.dialog_cart_num);
				// Each tap builds a new dialog whose button listener gets the cart and this row's
				// subtotal view.
				dialog.findViewById(R.id.btnCartNum).setOnClickListener(new CartQuantityClickListener(this,
						(EditText) dialog.findViewById(R.id.etCartNum), dialog, cart, subtotalText));
				dialog.show();
			});
			return convertView;
		}

		static class CartViewHolder {
			CheckBox checkBox;
		}
	}
}

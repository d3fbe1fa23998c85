/*
 * Keeps the cart screen's selection, running total and checkout count in step with one item's
 * checkbox. Checking marks the item with isOk 1, adds it once to the activity's selectedCarts,
 * adds price × quantity to totalPrice, and ticks select-all when every adapter item is selected.
 * Unchecking reverses these steps, but only if the item was selected. Either way, the total label
 * and the settle button count are then rebuilt from the shared state.
 */
package com.ralmerex.set;

import android.widget.CompoundButton;

import com.ralmerex.model.Cart;
import com.ralmerex.api.AppUtils;
import com.ralmerex.api.PriceUtils;

class CartCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final CartActivity.CartAdapter adapter;
	private final CartActivity.CartAdapter.CartViewHolder holder;
	private final int position;

	CartCheckedListener(final CartActivity.CartAdapter cartAdapter, int position, CartActivity.CartAdapter.CartViewHolder holder) {
		adapter = cartAdapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		AppUtils.log("position>>>" + position);
		// The item comes from the checkbox tag, not from position; position is only logged.
		Cart checkedCart = (Cart) holder.checkBox.getTag();
		if (checked) {
			checkedCart.setIsOk(1);
			// The contains guard stops a repeated check from adding the same item's subtotal to
			// totalPrice a second time.
			if (!adapter.activity.selectedCarts.contains(checkedCart)) {
				adapter.activity.selectedCarts.add(checkedCart);
				adapter.activity.totalPrice = PriceUtils.add(adapter.activity.totalPrice, checkedCart.getCprice() * checkedCart.getNums());
			}
			// Select-all is ticked only when both sizes match. For example, 3 of 3 items selected
			// ticks it, but 2 of 3 does not.
			if (adapter.activity.selectedCarts.size() == adapter.carts.size())
				adapter.activity.selectAllCheck.setChecked(true);
			AppUtils.log("添加了>>>" + position);
			AppUtils.log("mCarts.size()>>>" + adapter.activity.selectedCarts.size());
			AppUtils.log("carts.size()>>>" + adapter.carts.size());
		}else {
			if (adapter.activity.selectedCarts.contains(checkedCart)) {
				adapter.activity.selectedCarts.remove(checkedCart);
				checkedCart.setIsOk(0);
				AppUtils.log("移除了>>>" + position);
				// Any removal leaves at least one item unselected, so select-all is cleared
				// without comparing sizes.
				adapter.activity.selectAllCheck.setChecked(false);
				AppUtils.log("mCarts.size()>>>" + adapter.activity.selectedCarts.size());
				AppUtils.log("carts.size()>>>" + adapter.carts.size());
				adapter.activity.totalPrice = PriceUtils.sub(adapter.activity.totalPrice, checkedCart.getCprice() * checkedCart.getNums());
			}
		}
		adapter.activity.totalPriceText.setText("￥" + AppUtils.formatPrice(adapter.activity.totalPrice));
		// The count sums quantities, not items: two selected items with nums 2 and 3 show 结算(5).
		int count = 0;
		for (int i = 0; i < adapter.activity.selectedCarts.size(); i++) {
			count += adapter.activity.selectedCarts.get(i).getNums();
		}
		adapter.activity.settleButton.setText("结算(" + count + ")");
	}
	
}

/*
 * Applies a quantity typed into a dialog to one cart item. Empty input does nothing and leaves the
 * dialog open, 0 deletes the item through the activity, and an unchanged number only closes the
 * dialog. Any other number saves the old subtotal in lastSubtotal, updates the item's nums and
 * store_num, and asks the activity to refresh the row's price view.
 */
package com.ralmerex.set;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmerex.model.Cart;

class CartQuantityClickListener implements View.OnClickListener {
	final CartActivity.CartAdapter adapter;
	private final EditText text;
	private final Dialog dialog;
	private final Cart cart;
	private final TextView priceView;

	CartQuantityClickListener(final CartActivity.CartAdapter cartAdapter, EditText text, Dialog dialog, Cart cart, TextView priceView) {
		adapter = cartAdapter;
		this.text = text;
		this.dialog = dialog;
		this.cart = cart;
		this.priceView = priceView;	
		
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(text.getText().toString())) {
			dialog.dismiss();
			int num = Integer.valueOf(text.getText().toString());
			if (num == 0 ) {
				adapter.activity.deleteCart(cart);
			}else if(num != cart.getNums()){
				// Taken from the old quantity before nums is overwritten below.
				adapter.activity.lastSubtotal = cart.getNums()*cart.getCprice();
				for (int j = 0; j < adapter.carts.size(); j++) {
					// Matching uses ==, so only this exact object in the adapter list is changed,
					// not an equal copy.
					if (adapter.carts.get(j) == cart) {
						// Stock moves by the quantity difference. With store_num 10 and nums going
						// from 3 to 5, stock becomes 10 + (3 - 5) = 8.
						adapter.carts.get(j).setStore_num(cart.getStore_num() + ( cart.getNums() - num));
						adapter.carts.get(j).setNums(num);						
					}
				}
				cart.setNums(num);
				cart.setStore_num(cart.getStore_num() + (cart.getNums() - num));
				adapter.activity.updateCartNums(cart, priceView);		
			}
		}
		
	}
}

/*
 * Expands a product list into list rows. Every product gets one row, and a product with a
 * non-empty gift gets a second row right after it that shows the gift text. Two parallel lists
 * hold each row's product and whether that row is a gift row; setData rebuilds both and then
 * notifies the list. Two view types keep recycled product views and gift views apart.
 */
package com.ralmerex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.online.R;
import com.ralmerex.api.AppUtils;
import com.ralmerex.api.AvatarLoader;
import com.ralmerex.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表适配器：有赠品的商品后跟一行赠品(条目id为-1)
 */
public class ProductAdapter extends BaseAdapter {
	private final Context context;
	private final AvatarLoader loader;
	private final List<Product> rows = new ArrayList<Product>(); // 赠品行存放其商品
	/**
	 * Always the same length as rows. Entry i says whether rows.get(i) is drawn as a gift line.
	 */
	private final List<Boolean> giftRows = new ArrayList<Boolean>();

	public ProductAdapter(Context context, AvatarLoader loader) {
		this.context = context;
		this.loader = loader;
	}

	public void setData(List<Product> products) {
		rows.clear();
		giftRows.clear();
		// A null list just leaves the rows empty. Example: products A (with a gift) and B
		// (without) give the rows A, A-gift, B, so getCount returns 3.
		for (int i = 0; products != null && i < products.size(); i++) {
			Product p = products.get(i);
			rows.add(p);
			giftRows.add(false);
			if (!TextUtils.isEmpty(p.getGift())) {
				rows.add(p);
				giftRows.add(true);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Product getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Gift rows report id -1 and product rows report their position. Product ids therefore
		// shift when a gift row comes before them: B above has id 2.
		return giftRows.get(position) ? -1 : position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return giftRows.get(position) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Product p = rows.get(position);
		boolean gift = giftRows.get(position);
		// The layout is chosen by row type. A recycled convertView already has the right layout
		// because getItemViewType keeps the two types apart.
		View view = convertView != null ? convertView : LayoutInflater.from(context)
				.inflate(gift ? R.layout.item_gift : R.layout.item_product, parent, false);
		if (gift) {
			((TextView) view).setText("赠品：" + p.getGift());
		} else {
			((TextView) view.findViewById(R.id.tvName)).setText(p.getGoods_name());
			((TextView) view.findViewById(R.id.tvPrice)).setText("¥" + AppUtils.formatPrice(p.getPrice()));
			// Image fetching is handed to the shared AvatarLoader, which sets the bitmap later on
			// the main thread.
			loader.load((ImageView) view.findViewById(R.id.ivImg), p.getGoods_img());
		}
		return view;
	}
}

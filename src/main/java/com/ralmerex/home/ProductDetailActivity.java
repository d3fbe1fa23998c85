/*
 * Shows one product's name and price, plus a gift line when the isGift extra is true. initViews
 * takes the product from the pro extra before the loader exists, and createContentView reads pro.
 * A subclass that loads the product itself must therefore set pro before the content view is
 * built.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.online.BaseActivity;
import com.example.online.R;
import com.ralmerex.api.AppUtils;
import com.ralmerex.model.Product;

/**
 * 商品详情：名称、价格，赠品时另显示赠品
 */
public class ProductDetailActivity extends BaseActivity {
	protected Product pro; // 显示的商品

	@Override
	protected void initViews() {
		// pro stays null when the pro extra is absent, so createContentView then depends on a
		// subclass having set it.
		pro = (Product) getIntent().getSerializableExtra("pro");
	}

	@Override
	protected void initTitleBar() {
		titleText.setText("商品详情");
	}

	@Override
	protected View createContentView() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		View row = AppUtils.inflate(R.layout.item_product);
		((TextView) row.findViewById(R.id.tvName)).setText(pro.getGoods_name());
		((TextView) row.findViewById(R.id.tvPrice)).setText("¥" + AppUtils.formatPrice(pro.getPrice()));
		layout.addView(row);
		if (getIntent().getBooleanExtra("isGift", false)) {
			TextView gift = (TextView) AppUtils.inflate(R.layout.item_gift);
			gift.setText("赠品：" + pro.getGift());
			layout.addView(gift);
		}
		return layout;
	}
}

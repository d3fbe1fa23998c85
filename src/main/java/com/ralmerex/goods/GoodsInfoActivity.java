package com.ralmerex.goods;

import android.view.View;

import com.example.online.BaseActivity;

/**
 * 商品详情
 */
public class GoodsInfoActivity extends BaseActivity {

	@Override
	protected void initTitleBar() {
		titleText.setText(getIntent().getStringExtra("goods_name"));
	}

	@Override
	protected View createContentView() {
		return new View(this);
	}
}

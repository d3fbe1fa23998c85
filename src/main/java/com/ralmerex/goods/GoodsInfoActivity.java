/*
 * Shows one product in the ProductDetailActivity layout. It searches the product list by the
 * goods_name extra and keeps the entry whose goods_id equals the goods_id extra. The request
 * callback sets pro and loadState. loadStatus then maps loadState 5 to SUCCESS, 4 to EMPTY and any
 * other value to ERROR.
 */
package com.ralmerex.goods;

import com.ralmerex.api.PrefsUtils;
import com.ralmerex.api.ResponseParser;
import com.ralmerex.home.ProductDetailActivity;
import com.ralmerex.model.Product;
import com.ralmerex.myview.LoadingPage.LoadResult;

import net.afinal.d_2;
import net.afinal.f.a_2;
import net.afinal.f.b_2;

import java.util.List;

/**
 * 商品详情：按名称搜索，取goods_id相同的商品，如商品详情页显示
 */
public class GoodsInfoActivity extends ProductDetailActivity {

	@Override
	protected void initTitleBar() {
		titleText.setText(getIntent().getStringExtra("goods_name"));
	}

	@Override
	protected LoadResult loadStatus() {
		b_2 params = new b_2();
		params.a("goods_name", getIntent().getStringExtra("goods_name"));
		params.a("cate_id", "0");
		new d_2().b("https://api.shop.example/api/Goods/GetList", PrefsUtils.getToken(), params, new a_2<Object>() {
			@Override
			public void a(Object t) {
				List<Product> pros = ResponseParser.parseProducts(t.toString());
				// A parsed list starts as empty (4) and becomes 5 only when a goods_id matches. If
				// several products match, the last one wins.
				loadState = pros == null ? 3 : 4;
				for (int i = 0; pros != null && i < pros.size(); i++) {
					// A missing goods_id extra reads as 0, which matches only products whose id is
					// 0.
					if (pros.get(i).getGoods_id() == getIntent().getIntExtra("goods_id", 0)) {
						pro = pros.get(i);
						loadState = 5;
					}
				}
			}
		}); // 失败时loadState为0,即出错页
		return loadState == 5 ? LoadResult.SUCCESS : (loadState == 4 ? LoadResult.EMPTY : LoadResult.ERROR);
	}
}

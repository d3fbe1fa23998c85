/*
 * Turns the title bar into a search box. When the search icon is tapped, it opens GoodsActivity
 * with the trimmed text as strSearch. The content area is an empty view.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.online.BaseActivity;
import com.ralmerex.api.AppUtils;

/**
 * 搜索页：输入商品名后打开搜索结果
 */
public class SearchActivity extends BaseActivity {

	@Override
	protected void initTitleBar() {
		titleText.setVisibility(View.GONE);
		searchText.setVisibility(View.VISIBLE);
		searchIcon.setVisibility(View.VISIBLE);
		searchIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String keyword = searchText.getText().toString().trim();
				// Blank or whitespace-only input shows a prompt and opens no search.
				if (TextUtils.isEmpty(keyword)) {
					AppUtils.showMessage("请输入商品名");
				} else {
					Intent intent = new Intent(SearchActivity.this, GoodsActivity.class);
					intent.putExtra("strSearch", keyword);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected View createContentView() {
		return new View(this);
	}
}

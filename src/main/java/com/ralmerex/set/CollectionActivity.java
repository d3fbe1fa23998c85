/*
 * Lists the user's favourites page by page, with pull-to-refresh and load-more. Every request goes
 * through requestCollections, which records the mode and page and sends user id, page number and
 * size; replies go to a CollectionLoadCallback holding this activity.
 */
package com.ralmerex.set;

import android.content.Context;
import android.view.View;

import com.ralmerex.adapter.StringListAdapter;
import com.ralmerex.api.AppUtils;
import com.ralmerex.api.PrefsUtils;
import com.ralmerex.model.Collect;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullableListView;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseActivity implements
		PullToRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener {
	int loadMode; // 0 首次加载, -1 下拉刷新, -2 加载更多
	int pageIndex = 1; // 当前页码
	int lastPageIndex; // 上次的页码,失败时退回
	int pageSize = 10; // 每页条目数
	PullToRefreshLayout refreshView;
	PullableListView listView;
	Context context = this;
	List<Collect> collections; // 收藏列表
	CollectionAdapter collectionAdapter;

	@Override
	protected void initTitleBar() {
		titleText.setText("我的收藏");
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflate(R.layout.aty_collection);
		refreshView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		refreshView.setOnRefreshListener(this);
		listView = (PullableListView) view.findViewById(R.id.content_view);
		listView.setOnLoadListener(this);
		collectionAdapter = new CollectionAdapter(this);
		listView.setAdapter(collectionAdapter);
		listView.setOnItemClickListener(new CollectionItemClickListener(this));
		// The first load asks for page 1 once the list and its listeners exist.
		requestCollections(0, 1);
		return view;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestCollections(-1, 1);
	}

	@Override
	public void onLoadMore(PullableListView pullableListView) {
		// E.g. after page 2 this asks for page 3, saving 2 as lastPageIndex.
		requestCollections(-2, pageIndex + 1);
	}

	/** 请求一页收藏 */
	private void requestCollections(int mode, int page) {
		loadMode = mode;
		// A second request sent before the first returns overwrites both saved values.
		lastPageIndex = pageIndex;
		pageIndex = page;
		b_2 params = new b_2();
		params.a("user_id", PrefsUtils.getUserId());
		params.a("page_index", pageIndex + "");
		params.a("page_size", pageSize + "");
		new d_2().a("https://api.shop.example/api/Collect/GetList", PrefsUtils.getToken(), params,
				new CollectionLoadCallback(this));
	}

	/** 每行商品名和价格 */
	static class CollectionAdapter extends StringListAdapter {

		CollectionAdapter(Context context) {
			super(context);
		}

		/**
		 * Replaces every row with the given list, so a newly loaded page must be passed together
		 * with the earlier ones.
		 */
		void setData(List<Collect> data) {
			String[] items = new String[data.size()];
			for (int i = 0; i < items.length; i++) {
				// Each row reads name, two spaces, then ￥ and the formatted price.
				items[i] = data.get(i).getGoods_name() + "  ￥" + AppUtils.formatPrice(data.get(i).getPrice());
			}
			setItems(items);
		}
	}
}

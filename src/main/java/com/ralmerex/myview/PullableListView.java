/*
 * List with a non-selectable footer line that asks its listener for another page when the last row
 * comes into view. hasMoreData and loading gate the request, and finishLoading() must be called
 * after each page so the next one can load.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 上拉加载更多的列表：底部行出现且可能还有数据时加载下一页
 */
public class PullableListView extends ListView implements AbsListView.OnScrollListener {
	private OnLoadListener listener;
	private final TextView footer;
	private boolean hasMoreData;
	private boolean loading;
	/**
	 * setMore changes this text, but it is only shown on the next setHasMoreData or finishLoading
	 * call.
	 */
	private String moreText = "没有更多了";

	public interface OnLoadListener {
		void onLoadMore(PullableListView pullableListView);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 24, 0, 24);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.listener = listener;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		footer.setText(hasMoreData ? "上拉加载更多" : moreText);
	}

	public void setMore(String text) {
		moreText = text;
	}

	public void finishLoading() {
		loading = false;
		setHasMoreData(hasMoreData); // 页脚不再显示加载中
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The footer counts in totalItemCount, e.g. first row 8 plus 4 visible against 12 rows
		// reaches 12 and loads.
		if (hasMoreData && !loading && listener != null && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			footer.setText("加载中…");
			listener.onLoadMore(this);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

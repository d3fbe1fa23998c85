/*
 * Wraps a list and calls its refresh listener once a finger lifts more than 100 px below where it
 * went down while the list is at its top. A refreshing flag blocks further refreshes until
 * refreshFinish() clears it.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * 下拉刷新布局：其中的列表在顶部时下拉松开即刷新
 */
public class PullToRefreshLayout extends FrameLayout {
	private static final int PULL_DISTANCE = 100;
	private OnRefreshListener listener;
	private float downY;
	private boolean refreshing;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Only the down and up points count, e.g. down at y 10 and up at y 300 is 290 px,
			// enough to refresh.
			if (ev.getY() - downY > PULL_DISTANCE && isListAtTop() && !refreshing && listener != null) {
				refreshing = true;
				listener.onRefresh(this);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isListAtTop() {
		// Expects an AbsListView as first child; at the top means row 0 is visible and not above
		// the top padding.
		AbsListView list = (AbsListView) getChildAt(0);
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	/** 结束刷新，0 成功 1 失败 */
	public void refreshFinish(int result) {
		refreshing = false;
	}
}

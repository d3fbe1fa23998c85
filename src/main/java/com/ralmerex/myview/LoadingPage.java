/*
 * A frame whose only child swaps between a centered spinner and a result page. show() puts up the
 * spinner, runs the subclass's load() on a new thread, and posts its result to the main looper,
 * where showResult() builds a content, empty or error page from the subclass hooks.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载页：加载中、出错、无数据、内容四种状态，load()在子线程执行
 */
public abstract class LoadingPage extends FrameLayout {

	public enum LoadResult {
		ERROR, EMPTY, SUCCESS
	}

	public LoadingPage(Context context) {
		super(context);
	}

	/** 显示加载中并重新加载 */
	public void show() {
		ProgressBar loading = new ProgressBar(getContext());
		setPage(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		new Thread() {
			@Override
			public void run() {
				final LoadResult result = load();
				// Views may only be changed on the main thread, so the worker hands the result
				// over through a main-looper Handler.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						showResult(result);
					}
				});
			}
		}.start();
	}

	/** 按结果显示出错页、空页或新建的内容页 */
	public void showResult(LoadResult result) {
		View page;
		if (result == LoadResult.SUCCESS) {
			// A new content view is built on every successful load, replacing the old one.
			page = createContentView();
		} else if (result == LoadResult.EMPTY) {
			page = createEmptyView();
		} else {
			TextView error = new TextView(getContext());
			error.setGravity(Gravity.CENTER);
			error.setText("加载失败");
			page = error;
		}
		setPage(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private void setPage(View page, LayoutParams params) {
		removeAllViews();
		addView(page, params);
	}

	protected abstract LoadResult load();

	protected abstract View createContentView();

	protected abstract View createEmptyView();
}

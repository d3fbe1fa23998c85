/*
 * Gives each screen a title bar and a content area run by a LoadingPage. onCreate sets the layout
 * and looks up the shared title-bar views. It then lets subclasses set up through initTitleBar and
 * initViews. Last, it wraps the subclass's load result, content view and empty view in a
 * LoadingPage, adds that page to the flContent frame and shows it. Subclasses supply
 * createContentView and usually override loadStatus, which getLoadResult forwards to.
 */
package com.example.online;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmerex.api.AppUtils;
import com.ralmerex.myview.LoadingPage;
import com.ralmerex.myview.LoadingPage.LoadResult;

/**
 * 页面基类：标题栏 + 由LoadingPage管理的内容区
 */
public abstract class BaseActivity extends Activity {
	protected TextView titleText;
	protected EditText searchText;
	protected ImageView searchIcon;
	protected View backButton, rightButton;
	protected Button saveButton;
	protected LoadingPage loader;
	/**
	 * Starts at 0. BaseActivity never reads it; only subclasses set it and map it to a LoadResult.
	 */
	protected int loadState; // 3 出错, 4 无数据, 5 已加载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, because every title-bar view
		// is looked up in it. Subclasses change the layout by overriding setContentLayout or
		// initLayout.
		setContentLayout();
		titleText = (TextView) findViewById(R.id.tvTitle);
		searchText = (EditText) findViewById(R.id.etSearch);
		searchIcon = (ImageView) findViewById(R.id.ivSearch);
		rightButton = findViewById(R.id.ibShop);
		saveButton = (Button) findViewById(R.id.btnSave);
		backButton = findViewById(R.id.ivBack);
		// backButton is used with no null check, so any layout supplied through initLayout must
		// contain ivBack.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// initTitleBar and initViews run before loader exists. They may set fields that
		// createContentView reads later, but they must not touch loader.
		initTitleBar();
		initViews();
		loader = new LoadingPage(this) {
			@Override
			protected LoadResult load() {
				return getLoadResult();
			}

			@Override
			protected View createContentView() {
				return BaseActivity.this.createContentView();
			}

			@Override
			protected View createEmptyView() {
				return BaseActivity.this.createEmptyView();
			}
		};
		((FrameLayout) findViewById(R.id.flContent)).addView(loader);
		loader.show();
	}

	public void setContentLayout() {
		initLayout();
	}

	public void initLayout() {
		setContentView(R.layout.aty_model);
	}

	protected void initTitleBar() {
	}

	protected void initViews() {
	}

	protected void initViews(View view) {
	}

	protected void bindViews(View view) {
	}

	protected abstract View createContentView();

	protected View createEmptyView() {
		return AppUtils.inflate(R.layout.loadpage_empty);
	}

	/**
	 * This is the hook the LoadingPage reaches through load(). It only forwards to loadStatus,
	 * whose default reports SUCCESS without loading anything.
	 */
	public LoadResult getLoadResult() {
		return loadStatus();
	}

	protected LoadResult loadStatus() {
		return LoadResult.SUCCESS;
	}

	/**
	 * Uses loader, so it works only after onCreate has built it.
	 */
	public void showEmptyView() {
		loader.showResult(LoadResult.EMPTY);
	}
}

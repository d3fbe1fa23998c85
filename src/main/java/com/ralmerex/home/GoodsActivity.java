/*
 * Shows a paged product list for one category, a navigation entry or a search keyword, with sort,
 * category and attribute-filter popups and a customer-service chat popup. Intent extras read in
 * initViews decide the mode: a search keyword hides the sort and filter bar, and pCateId of -1
 * selects the navigation endpoint and hides the filter. bindViews sets up the list and popups, and
 * it loads filter attributes only after the first page has set loadState to 5. The sort, filter
 * and paging fields are shared state, read by both requestGoodsList and loadGoodsPage when they
 * build a request. Each popup choice changes those fields and then calls onRefresh to reload page
 * 1.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

import com.ralmerex.adapter.AttrFilterAdapter;
import com.ralmerex.adapter.ProductAdapter;
import com.ralmerex.adapter.StringListAdapter;
import com.ralmerex.api.ActivityStack;
import com.ralmerex.api.AppUtils;
import com.ralmerex.api.AvatarLoader;
import com.ralmerex.api.ChoiceHelper;
import com.ralmerex.api.PrefsUtils;
import com.ralmerex.api.ResponseParser;
import com.ralmerex.model.Attr;
import com.ralmerex.model.AttrValue;
import com.ralmerex.model.Category;
import com.ralmerex.model.Product;
import com.ralmerex.model.Starlev;
import com.ralmerex.myview.LoadingPage;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullableListView;
import com.ralmerex.set.CartActivity;
import com.example.online.BaseActivity;
import com.example.online.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import net.afinal.d_2;
import net.afinal.f.b_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 商品列表页
 */
public class GoodsActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener {
	
	ProductAdapter productAdapter;
	StringListAdapter sortAdapter;
	StringListAdapter cateAdapter;
	AttrFilterAdapter attrFilterAdapter;
	PullToRefreshLayout refreshLayout;
	PullableListView contentListView;
	
	/**
	 * Page number before the last refresh or load-more. If the request fails, pageIndex is set
	 * back to this value, so a failed load-more from page 3 to 4 returns to page 3.
	 */
	int lastPage; // 上次的页码
	int pageIndex = 1; // 当前页码
	int pageSize = 15; // 每页条目数
	/**
	 * Both load types are negative, so they cannot collide with a page number and only act as tags
	 * for loadGoodsPage.
	 */
	private final int LOAD_REFRESH = -1; // 下拉刷新
	private final int LOAD_MORE = -2; // 加载更多
	/**
	 * Remembered so that the attribute-loading callbacks can repeat the pending load with the same
	 * type once needReload is set.
	 */
	int loadType; // 加载类型
	
    List<Product> products; // 商品列表
    private List<Starlev> starlevs; // 星级列表
    List<Category> categories; // 分类列表
    int cateId; // 当前选中的分类id
    String searchKeyword; // 搜索的商品名
    int cateIndex; // 当前选中的分类在分类列表中的索引
    private String attrsFilter; // 筛选属性参数
    String orderByValue; // 排序参数
    String sortField; // 排序字段,即非分类下的排序字段
    int sortPosition;
    String ctimeOrder; // 上架时间排序
    String starlevOrder; // 星级排序
    /**
     * These flags hold only 0 or 1. They are toggled by the two values of the generic filter
     * attribute and sent only when they equal 1.
     */
    int onlyNotReserved; // 仅看未待定
    int onlyPltself; // 仅看园区
    /**
     * Snapshot taken when the filter popup opens. It is compared on OK and restored when the popup
     * is dismissed without OK.
     */
    int lastOnlyNotReserved; // 打开筛选前的仅看未待定
    int lastOnlyPltself; // 打开筛选前的仅看园区
    /**
     * Index 0 always holds the generic attribute (not-reserved / park-only), and the server
     * attributes follow it. The OK handler skips index 0 when it builds the attrs parameter.
     */
    List<Attr> attrs = new ArrayList<Attr>(); // 属性列表
    /**
     * Deep copy of attrs taken when the filter popup opens. It is copied back into attrs if the
     * popup closes without OK, which undoes the toggles made while it was open.
     */
    List<Attr> selectedAttrs = new ArrayList<Attr>(); // 打开筛选前的属性列表副本
    /**
     * JSON object strings, one per selected non-generic value. savedAttrValues is compared with
     * this list to decide whether a refresh is needed.
     */
    List<String> selectedAttrValues = new ArrayList<String>(); // 已选中的属性值
    String attrsString = ""; // 筛选属性参数
    List<String> savedAttrValues = new ArrayList<String>(); // 打开筛选前已选中的属性值
    
    private ImageView topIcon, shopCartIcon, serviceIcon;
    private LinearLayout topLayout, orderByLayout, filterLayout, cateLayout;
    TextView orderByText, filterText, cateText;
    private View contentView;
    PopupWindow sortPopup, catePopup, filterPopup;
    private PopupWindow servicePopup;
    private int serviceHeight;
    
    private AvatarLoader requestHelper;
    
    /** 售前客服 */
    private final String kefuSalesId = "YOUR_PRESALE_KEFU_ID";
    /** 售后客服 */
	private final String kefuAfterSalesId = "YOUR_AFTERSALE_KEFU_ID";
	/** 投诉 */
	private final String kefuComplaintId = "YOUR_COMPLAINT_KEFU_ID";

	int pCateId; // 父分类id
	/**
	 * Set by the category listener. loadGoodsPage clears it, and the attribute callbacks use it to
	 * trigger the pending page load.
	 */
	boolean needReload = false; // 是否需要重新加载
	/**
	 * Lets bindViews load the filter attributes once even when needReload is false.
	 */
	private boolean firstLoad = true; // 是否第一次加载
	
	@Override
	protected void initViews() {
		// A non-empty strSearch switches the page into search-result mode, and cate_id defaults to
		// 0 when absent.
		searchKeyword = getIntent().getStringExtra("strSearch");
		cateId = getIntent().getIntExtra("cate_id", 0);
		
		titleText.setVisibility(View.GONE);
    	searchText.setVisibility(View.VISIBLE);
    	searchText.setFocusable(false);
    	searchIcon.setVisibility(View.VISIBLE);
    	backButton.setVisibility(View.GONE);
    	rightButton.setVisibility(View.VISIBLE);
		
		searchText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(GoodsActivity.this, SearchActivity.class);
				i.putExtra("search", getIntent().getBooleanExtra("search", false));
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		orderByLayout = (LinearLayout) findViewById(R.id.llOrderby);
		orderByText = (TextView) findViewById(R.id.tvOrderby);
		filterLayout = (LinearLayout) findViewById(R.id.llShuaixuan);
		filterText = (TextView) findViewById(R.id.tvShuaixuan);
		cateLayout = (LinearLayout) findViewById(R.id.llCate);
		cateText = (TextView) findViewById(R.id.tvCate);
		
		topLayout = (LinearLayout) findViewById(R.id.llTop);
		topLayout.setVisibility(View.VISIBLE);
		
		searchIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoodsActivity.this,
						GoodsListActivity.class);
				intent.putExtra("classify_accost", 0);
				startActivity(intent);
			}
		});
		
		rightButton.setOnClickListener(this);
		
    	// In search mode the sort, filter and category listeners are never attached, so the bar
    	// stays inert as well as hidden.
    	if (!TextUtils.isEmpty(searchKeyword)) { // 搜索结果页隐藏排序筛选栏
    		topLayout.setVisibility(View.GONE);
    		searchText.setText(searchKeyword);
    	} else {
    		orderByLayout.setOnClickListener(this);
    		filterLayout.setOnClickListener(this);
    		cateLayout.setOnClickListener(this);
    		
    		// position, children and pCateId are all optional. position defaults to -1 and pCateId
    		// to -1, and -1 means no parent category.
    		cateIndex = getIntent().getIntExtra("position", -1);
    		categories = (List<Category>) getIntent().getSerializableExtra("children"); // 当前父分类下的所有分类,可能无值
    		pCateId = getIntent().getIntExtra("pCateId", -1); // 父分类id
    		
    		if (pCateId == -1) {
    			filterLayout.setVisibility(View.GONE); // 隐藏筛选
    		}
    		
    		if (categories == null) {
    			categories = new ArrayList<Category>();
    		}
    		
    		// An "all categories" entry using the parent id is prepended, so indexes shift by one.
    		// A passed position of 2 becomes cateIndex 3, and a missing position becomes 0, the
    		// new entry.
    		if (pCateId != -1) { // 有父分类时添加一项全部分类
    			Category c = new Category();
        		c.setCate_id(pCateId);
        		c.setCate_name("全部分类");
        		categories.add(0, c); // 全部分类项放在首
        		if (cateIndex == -1) {
        			cateIndex = 0; // 等效全部分类
        		} else {
        			cateIndex++; // 条目增1,保持选中一致
        		}
    		}
    		
    		// Only reachable with cateIndex -1 when there is no parent, in which case the category
    		// label keeps its layout text.
    		if (cateIndex != -1) { // 无父分类也无分类列表时没有可显示的分类名
    			cateText.setText(categories.get(cateIndex).getCate_name());
    		}
    	}
	}
	
	@Override
	public View createContentView() {
		// The inflated layout is passed to bindViews straight away, so views, adapter and popups
		// are ready before the content view is returned.
		contentView = AppUtils.inflate(R.layout.aty_goods);
		 bindViews(contentView);
		 return contentView;
	}
	
	@Override
	protected void bindViews(View parent) {
		topIcon = (ImageView) parent.findViewById(R.id.ivTop);
		
		refreshLayout = (PullToRefreshLayout) parent.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		contentListView = (PullableListView) parent.findViewById(R.id.content_view);
		contentListView.setOnLoadListener(this);
		// A cached full page, for example 15 items with pageSize 15, allows load-more. Fewer
		// items, or no list, means the last page was already reached.
		if (products != null && products.size() >= pageSize) {
			contentListView.setHasMoreData(true); // 已有数据且足够一页,则可能存在下一页数据
		} else {
			contentListView.setHasMoreData(false);
		}

		shopCartIcon = (ImageView) parent.findViewById(R.id.ivShopCart);
		serviceIcon = (ImageView) parent.findViewById(R.id.ivService);
		
		String clayer = PrefsUtils.getString("clayer");
		// The service icon stays visible only when the stored clayer preference is exactly "1". A
		// missing value also hides it.
		if (!"1".equals(clayer)) { // clayer为1时才显示客服图标
			serviceIcon.setVisibility(View.GONE);
		}
		
		requestHelper = new AvatarLoader();
		// The adapter shares requestHelper, which onPause and onDestroy cancel. products may still
		// be null at this point.
		productAdapter = new ProductAdapter(this, requestHelper);
		productAdapter.setData(products);
		contentListView.setAdapter(productAdapter);
		contentListView.setOnItemClickListener(productClickListener);
		
		bindClickListeners();
		
		// Search results and the navigation mode (pCateId -1) never load filter attributes. The
		// navigation mode still builds the category, sort and service popups.
		if (TextUtils.isEmpty(searchKeyword)) { // 搜索结果页不需要下列动作
			initPopups();
			if (needReload || firstLoad) { // 重新加载或第一次加载时需要刷新筛选列表
				if (pCateId != -1) {
					loadFilterAttrs();
					firstLoad = false;
				}
			}
		}
	}

	/** 加载搜索属性列表 */
	final void loadFilterAttrs() {
		// Before the first page has loaded (loadState not 5), it only shows the loader, and
		// attributes are fetched on a later bindViews call. Once loaded, it prepends the generic
		// attribute and then takes server attributes from the daily cache or from the network.
		if (loadState != 5) {
			loader.show();
		} else { // 首项为通用属性
			// The generic attribute has no id and two values at positions 0 and 1. The filter
			// click listener maps those positions to onlyNotReserved and onlyPltself, not to
			// attribute ids.
			Attr attr = new Attr();
			AttrValue attrValue1 = new AttrValue();
			attrValue1.setAttrval_id(1);
			attrValue1.setAttr_value("仅看未待定");
			AttrValue attrValue2 = new AttrValue();
			attrValue2.setAttrval_id(1);
			attrValue2.setAttr_value("仅看园区");
			List<AttrValue> values = new ArrayList<AttrValue>();
			values.add(attrValue1);
			values.add(attrValue2);
			attr.setAttrValues(values);
			attrs.add(attr);
			
			// 无缓存或缓存不是当天的，则重新请求搜索属性
			if (TextUtils.isEmpty(PrefsUtils.getString("cateId_"+cateId))) {
				requestSearchAttrs(cateId);
			} else {
				Calendar calendar = Calendar.getInstance();
				int day = calendar.get(Calendar.DAY_OF_MONTH); // 日
				// Only the day of month is stored and compared. A cache written on the 5th is used
				// whenever the current day is also the 5th.
				int cache = PrefsUtils.getInt("cateId_"+cateId+"_time", 0); // 缓存的日期
				if (cache == day) {
					List<Attr> tempAttrs = ResponseParser.parseAttrs(PrefsUtils.getString("cateId_"+cateId));
					if (tempAttrs != null && tempAttrs.size() > 0) {
						attrs.addAll(tempAttrs);
					}
					// Once the popup exists, only its adapter is refreshed. Otherwise
					// initFilterPopup builds it and binds the already filled attrs.
					if (filterPopup != null) { // 数据变化时需同时刷新筛选弹出菜单
						attrFilterAdapter.setData(attrs);
					} else { // 筛选菜单未初始化则先初始化
						initFilterPopup();
					}
					// After a category change this runs the page load that was postponed until the
					// new attributes arrived, using the stored loadType.
					if (needReload) {
						loadGoodsPage(loadType);
					}
				} else {
					requestSearchAttrs(cateId);
				}
			}
		}
	}

	@Override
	public LoadingPage.LoadResult getLoadResult() {
		AppUtils.log("LoadResult>>>>load");
		LoadingPage.LoadResult result;
		// Without a network it reports ERROR immediately. Otherwise it starts the first-page
		// request and maps loadState (5 to SUCCESS, 4 to EMPTY, anything else to ERROR) at the
		// moment this line runs.
		if (!AppUtils.isNetworkAvailable()) {
			AppUtils.showToast(R.string.not_network);
			result = LoadingPage.LoadResult.ERROR;
		} else {
			requestGoodsList();
			result = loadState == 5 ? LoadingPage.LoadResult.SUCCESS : (loadState == 4 ? LoadingPage.LoadResult.EMPTY : LoadingPage.LoadResult.ERROR);
		}
		return result;
	}

	/**
	 * 商品列表初始数据
	 */
	private void requestGoodsList() {
		b_2 params = new b_2();

		// user_id is sent only in category mode. The category id goes under cate_id in category
		// mode and under cate in navigation mode.
		if (pCateId != -1) { // 分类下才上传用户id
			params.a("user_id", PrefsUtils.getUserId()+"");
		}
		params.a("page_index", pageIndex+"");
		params.a("page_size", pageSize + "");
		if (pCateId != -1) {
			params.a("cate_id", cateId+"");
		} else {
			params.a("cate", cateId+"");
		}

		if (!TextUtils.isEmpty(searchKeyword)) {
			params.a("goods_name", searchKeyword); // 搜索的商品名
		}
		if (!TextUtils.isEmpty(orderByValue)) {
			params.a("orderby", orderByValue); // 排序字段
		}
		// sortField belongs only to navigation mode. ctime_orderby and the attrs filter belong
		// only to category mode, so a stale value from the other mode is not sent.
		if (!TextUtils.isEmpty(sortField) && pCateId == -1) { // 非分类下特有排序
			params.a("sortfield", sortField);
		}
		if (!TextUtils.isEmpty(ctimeOrder) && pCateId != -1) { // 分类专有
			params.a("ctime_orderby", ctimeOrder);
		}
		if (!TextUtils.isEmpty(attrsString) && pCateId != -1) { // 筛选属性,分类下特有
			params.a("attrs", attrsString);
		}
		if (!TextUtils.isEmpty(starlevOrder)) { // 星级排序
			params.a("starlev_orderby", starlevOrder+"");
		}

		if (!TextUtils.isEmpty(attrsFilter) && pCateId != -1) { // 筛选属性
			params.a("attrs", attrsFilter);
		}
		if (onlyPltself == 1) {
			params.a("only_pltself", onlyPltself+"");
		}
		if (onlyNotReserved == 1) {
			params.a("only_notreserved", onlyNotReserved+"");
		}
		
		AppUtils.log(">>>"+params.toString());
		
		String goodsUrl;
		// Category mode and navigation mode use different list endpoints. The parameters above
		// were chosen to match the selected endpoint.
		if (pCateId != -1) {
			goodsUrl = "https://api.shop.example/api/Goods/GetList";
		} else {
			goodsUrl = "https://api.shop.example/api/Goods/GetNavigateList"; // 无分类情形
		}
		new d_2().b(goodsUrl, PrefsUtils.getHeaders(), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						AppUtils.log(">>>onFailure:"+error+","+msg);
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> ri) {
						boolean more = false;
						if (ri != null && !TextUtils.isEmpty(ri.result)) {
							List<Product> list = ResponseParser.parseProducts(ri.result);
							if (list != null && list.size() > 0) {
								products = list;
								if (products.size() >= pageSize) {
									more = true; // 可尝试请求更多
								} else {
									more = false;
								}
								if (productAdapter != null)
									productAdapter.setData(products);
								loadState = 5;
							} else {
								loadState = 4;
							}
						}
						if (contentListView != null)
							contentListView.setHasMoreData(more);
					}
				});
	}
	
	/** 加载商品分页数据 */
	private void loadGoodsPage(final int type) {
		// There are three outcomes: no network shows a toast, the first page not yet loaded reruns
		// the loader, and otherwise a request is sent for pageIndex with the current sort and
		// filter fields.
		if (!AppUtils.isNetworkAvailable()) {
			AppUtils.showToast(R.string.not_network);
		} else if (loadState != 5) {
			loader.show();
		} else {
			// Cleared before sending, so attribute callbacks that arrive later do not start a
			// second load.
			needReload = false;
			b_2 params = new b_2();
			
			if (pCateId != -1) { // 分类下才上传用户id
				params.a("user_id", PrefsUtils.getUserId()+"");
			}
			params.a("page_index", pageIndex+"");
			params.a("page_size", pageSize + "");
			if (pCateId != -1) {
				params.a("cate_id", cateId+"");
			} else {
				params.a("cate", cateId+"");
			}

			if (!TextUtils.isEmpty(orderByValue)) {
				params.a("orderby", orderByValue); // 排序字段
			}
			if (!TextUtils.isEmpty(sortField) && pCateId == -1) { // 非分类下特有排序
				params.a("sortfield", sortField);
			}
			if (!TextUtils.isEmpty(ctimeOrder) && pCateId != -1) { // 分类专有
				params.a("ctime_orderby", ctimeOrder);
			}
			if (!TextUtils.isEmpty(searchKeyword)) {
				params.a("goods_name", searchKeyword); // 搜索的商品名
			}
			if (!TextUtils.isEmpty(attrsString) && pCateId != -1) { // 筛选属性,分类下特有
				params.a("attrs", attrsString);
			}
			if (!TextUtils.isEmpty(starlevOrder)) { // 星级排序
				params.a("starlev_orderby", starlevOrder+"");
			}

			if (!TextUtils.isEmpty(attrsFilter) && pCateId != -1) { // 筛选属性
				params.a("attrs", attrsFilter);
			}
			if (onlyPltself == 1) {
				params.a("only_pltself", onlyPltself+"");
			}
			if (onlyNotReserved == 1) {
				params.a("only_notreserved", onlyNotReserved+"");
			}
			AppUtils.log(">>>"+params.d());
			String goodsUrl;
			if (pCateId != -1) {
				goodsUrl = "https://api.shop.example/api/Goods/GetList";
			} else {
				goodsUrl = "https://api.shop.example/api/Goods/GetNavigateList"; // 无分类情形
			}
			new d_2().a(goodsUrl, PrefsUtils.getHeaders(), params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							// After a failure, load-more stays enabled so the user can retry, and
							// pageIndex goes back to lastPage. refreshFinish(1) ends the
							// pull-to-refresh gesture in its failure state.
							contentListView.setHasMoreData(true); // 获取失败待重新尝试
							if (type == LOAD_REFRESH) {
								pageIndex = lastPage;
								refreshLayout.refreshFinish(1);
							} else if (type == LOAD_MORE) {
								pageIndex = lastPage;
								contentListView.finishLoading();
							}
						}
						
						@Override
						public void onSuccess(ResponseInfo<String> ri) {
							boolean more = false;
							if (ri != null && !TextUtils.isEmpty(ri.result)) {
								List<Product> pros = ResponseParser.parseProducts(ri.result);
								// A refresh replaces products even with an empty page, so a filter
								// that matches nothing clears the list. An empty load-more page is
								// ignored and only disables further loading.
								if (pros != null && (pros.size() > 0 || type == LOAD_REFRESH)) { // 刷新时空页也替换
									if (pros.size() >= pageSize) {
										more = true; // 可尝试请求更多
									} else {
										more = false;
									}
									// A refresh replaces the list, while load-more appends to it.
									// products is created first if no page has loaded yet.
									if (type == LOAD_REFRESH) {
										products = pros;
									} else if (type == LOAD_MORE) {
										if (products == null) {
											products = new ArrayList<Product>();
										}
										products.addAll(pros);
									}
									productAdapter.setData(products);
								}
							}
							// The refresh or load-more indicator is closed on every success path,
							// including an empty or unparsable body, so the UI never stays stuck
							// in a loading state.
							if (type == LOAD_REFRESH) {
								refreshLayout.refreshFinish(0);
							} else if (type == LOAD_MORE) {
								contentListView.finishLoading();
							}
							contentListView.setHasMoreData(more);
						}
					});
		}
	}
	
	/** 请求搜索属性列表 */
	private void requestSearchAttrs(final int cateId) {
		// Without a network nothing is sent and no error is shown. attrs then keeps only the
		// generic attribute added by loadFilterAttrs.
		if (AppUtils.isNetworkAvailable()) {
			b_2 params = new b_2();
			params.a("cate_id", cateId+"");
			new d_2().a("https://api.shop.example/api/Goods/GetSearchAttrs",
					PrefsUtils.getHeaders(), params, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							AppUtils.log(">>>onFailure:"+error+","+msg);
						}
						
						@Override
						public void onSuccess(ResponseInfo<String> ri) {
							if (ri != null && !TextUtils.isEmpty(ri.result)) {
								List<Attr> tempAttrs = ResponseParser.parseAttrs(ri.result);
								if (tempAttrs != null && tempAttrs.size() > 0) {
									// Server attributes are appended after the generic attribute
									// at index 0, which keeps the index layout the filter
									// listeners rely on.
									attrs.addAll(tempAttrs);
								}
								if (filterPopup != null) { // 数据变化时需同时刷新筛选弹出菜单
									attrFilterAdapter.setData(attrs);
								} else {
									initFilterPopup();
								}
								if (needReload) {
									loadGoodsPage(loadType);
								}
								// The raw response is cached only after it has been applied, with
								// today's day of month as its stamp, so loadFilterAttrs can reuse
								// it on the same day.
								PrefsUtils.putString("cateId_"+cateId, ri.result); // 缓存属性
								Calendar calendar = Calendar.getInstance();
								int day = calendar.get(Calendar.DAY_OF_MONTH); // 日
								PrefsUtils.putInt("cateId_"+cateId+"_time", day);
							}
						}
					});
		}
	}
	
	/** 初始化分类弹窗 */
	private void initCatePopup() {
		// Built once. The names come from categories as adjusted in initViews, so list positions
		// match categories indexes for cateClickListener.
		if (catePopup == null) {
			View popView = AppUtils.inflate(R.layout.pop_price);
			ChoiceHelper helper = new ChoiceHelper(this);
			catePopup = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			catePopup.setAnimationStyle(R.style.menuAnimBottom);

			ListView listView = (ListView) popView
					.findViewById(R.id.listView);
			cateAdapter = new StringListAdapter(this);
			String[] cates = new String[categories.size()];
			for (int i = 0; i < cates.length; i++) {
				Category c = categories.get(i);
				cates[i] = c.getCate_name();
				AppUtils.log(">>>"+c.getCate_name());
			}
			cateAdapter.setItems(cates);
			cateAdapter.setSelectedIndex(cateIndex); // 选中当前分类
			listView.setAdapter(cateAdapter);
			// The list is measured item by item, and the popup height is capped at half the
			// screen. A 1920-pixel screen caps it at 960, and shorter lists keep WRAP_CONTENT.
			if (helper.getScreenHeight() / 2 < measureListHeight(listView)) { // 最高为屏幕的一半
				catePopup.setHeight(helper.getScreenHeight() / 2);
			}
			listView.setOnItemClickListener(cateClickListener);
			catePopup.setFocusable(true);
			catePopup.setOutsideTouchable(true);
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			catePopup.setBackgroundDrawable(dw);
			// Clears the header highlight however the popup closes, whether by item click or by an
			// outside touch.
			catePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					cateText.setSelected(false);
				}
			});
		}
	}

	/** 初始化排序弹窗 */
	private void initSortPopup() {
		if (sortPopup == null) {
			View popView = AppUtils.inflate(R.layout.pop_price);
			sortPopup = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			sortPopup.setAnimationStyle(R.style.menuAnimBottom);

			ListView listView = (ListView) popView
					.findViewById(R.id.listView);
			sortAdapter = new StringListAdapter(this);
			// Array positions must match the case numbers in sortClickListener and
			// sortNoCateClickListener. The navigation list has no star-rating entry, so its
			// positions are shifted.
			String[] cateSorts = new String[] { "综合排序", "星级排序", "价格从高到低", "价格从低到高", "上架时间 ↓", "上架时间 ↑" }; // 分类下专有排序
			String[] noCateSorts = new String[] { "综合排序", "价格从高到低", "价格从低到高", "上架时间 ↓", "上架时间 ↑" }; // 非分类下排序
			sortAdapter.setSelectedIndex(0); // 默认选中第一个
			if (pCateId == -1) {
				sortAdapter.setItems(noCateSorts);
			} else {
				sortAdapter.setItems(cateSorts);
			}
			listView.setAdapter(sortAdapter);
			if (pCateId == -1) {
				listView.setOnItemClickListener(sortNoCateClickListener);
			} else {
				listView.setOnItemClickListener(sortClickListener);
			}
			sortPopup.setFocusable(true);
			sortPopup.setOutsideTouchable(true);
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			sortPopup.setBackgroundDrawable(dw);
			sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					orderByText.setSelected(false);
				}
			});
		}
	}
	
	/** 初始化筛选弹窗 */
	final void initFilterPopup() {
		// Built once, full screen. Its three listeners read and write the shared attrs list and
		// the only-flags directly.
		if (filterPopup == null) {
			View popView = AppUtils.inflate(R.layout.popwin_home);
			filterPopup = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			
			filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			
			popView.findViewById(R.id.btnReset).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) { // 重置需要把选中的属性值全部重置
					for (Attr attr : attrs) {
						if (attr.getAttrValues() != null) {
							for (AttrValue value : attr.getAttrValues()) {
								value.setSelect(false);
							}
						}
					}
					onlyNotReserved = 0;
					onlyPltself = 0;
					attrFilterAdapter.setData(attrs);
				}
			});
			popView.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This must happen before dismiss(). onDismiss treats a still-selected
					// filterText as a cancel and would roll attrs back to the snapshot.
					filterText.setSelected(false);
					selectedAttrValues.clear();
					StringBuilder sb = new StringBuilder();
					for (int i = 1; i < attrs.size(); i++) { // 首项为通用属性,不放进attrs参数
						Attr attr = attrs.get(i);
						if (attr.getAttrValues() == null) {
							continue;
						}
						for (AttrValue value : attr.getAttrValues()) {
							if (value.isSelect()) {
								// A selected value with attr id 7, value id 12 and text Red
								// becomes {"attr_id":7,"attrval_id":12,"attr_value":"Red"}. The
								// value text is inserted between quotes as it is.
								String attrValue = "{\"attr_id\":" + attr.getAttr_id() + ","
										+ "\"attrval_id\":" + value.getAttrval_id()
										+ ","+ "\"attr_value\":" + "\"" + value.getAttr_value() + "\"" + "}";
								selectedAttrValues.add(attrValue);
								sb.append(",").append(attrValue);
							}
						}
					}
					// Each fragment was appended with a leading comma, so the first one is
					// removed. Two selections give "{...},{...}", and none gives an empty string.
					if (sb.length() > 0) {
						sb.deleteCharAt(0);
					}
					AppUtils.log(">>>attrString="+sb.toString());
					attrsString = sb.toString(); // 记录最新值
					filterPopup.dismiss();
					
					// The page reloads only when a flag changed or the ordered list of selected
					// fragments differs from the one saved when the popup opened.
					if (onlyNotReserved != lastOnlyNotReserved || onlyPltself != lastOnlyPltself
							|| !savedAttrValues.equals(selectedAttrValues)) { // 有变化才刷新
						pageIndex = 1;
						onRefresh(refreshLayout);
					}
				}
			});
			
			ListView listView = (ListView) popView
					.findViewById(R.id.listView);
			attrFilterAdapter = new AttrFilterAdapter(this, new AttrFilterAdapter.AttrClickListener() {
				
				@Override
				public void onClick(int attrPosition, int attrValuePosition) {
					// Position 0 is the generic attribute, where each value toggles on its own and
					// also flips its matching flag. Any other attribute allows at most one
					// selected value.
					List<AttrValue> values = attrs.get(attrPosition).getAttrValues();
					if (attrPosition == 0) { // 通用属性(仅看未待定/仅看园区)
						if (attrValuePosition == 0) {
							if (onlyNotReserved == 0)
								onlyNotReserved = 1;
							else
								onlyNotReserved = 0;
						} else {
							if (onlyPltself == 0)
								onlyPltself = 1;
							else
								onlyPltself = 0;
						}
						AttrValue value = values.get(attrValuePosition);
						value.setSelect(!value.isSelect());
					} else { // 同一属性下只能选中一个值
						for (int i = 0; i < values.size(); i++) {
							AttrValue value = values.get(i);
							// Clicking an unselected value selects it and clears its siblings.
							// Clicking the selected value clears every value of that attribute.
							value.setSelect(i == attrValuePosition && !value.isSelect());
						}
					}
					attrFilterAdapter.setData(attrs); // 更新选中列表
				}
			});
			listView.setAdapter(attrFilterAdapter);
			
			filterPopup.setFocusable(true);
			filterPopup.setOutsideTouchable(true);
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			filterPopup.setBackgroundDrawable(dw);
			filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Dismissing without OK (outside touch or back) restores the deep copy and the
					// previous flags, discarding the changes.
					if (filterText.isSelected()) { // 未按确定关闭,退回打开前的选择
						attrs.clear();
						attrs.addAll(selectedAttrs);
						onlyNotReserved = lastOnlyNotReserved;
						onlyPltself = lastOnlyPltself;
					}
					filterText.setSelected(false);
				}
			});
		}
	}

	/**
	 * Builds the service popup once and measures its content ahead of time. onClick needs
	 * serviceHeight before the first show to place the popup above the icon.
	 */
	private void initServicePopup() {
		if (servicePopup == null) {
			View popView = AppUtils.inflate(R.layout.pop_service);
			TextView tvSq = (TextView) popView.findViewById(R.id.tvSq);
			TextView tvSh = (TextView) popView.findViewById(R.id.tvSh);
			TextView tvTs = (TextView) popView.findViewById(R.id.tvTs);
			tvSq.setOnClickListener(this);
			tvSh.setOnClickListener(this);
			tvTs.setOnClickListener(this);
			
			servicePopup = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			
			servicePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			
			servicePopup.setFocusable(true);
			servicePopup.setOutsideTouchable(true);
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			// Measuring with 0,0 uses unspecified specs, which gives the natural height without a
			// parent.
			servicePopup.getContentView().measure(0, 0); // 提前测量可得知高度
			serviceHeight = servicePopup.getContentView().getMeasuredHeight();
			AppUtils.log("height>>>>"+serviceHeight);
			servicePopup.setBackgroundDrawable(dw);
		}
	}
	
	/**
	 * Called from bindViews outside search mode. The filter popup is skipped in navigation mode,
	 * where the filter bar is hidden.
	 */
	public void initPopups() {
		initCatePopup();
		initSortPopup();
		if (pCateId != -1) { // 排除无分类情形
			initFilterPopup();
		}
		initServicePopup();
	}
	
	@Override
	public void onClick(View v) {
		// Every click handled here, including scroll-to-top and the cart, is blocked with a toast
		// when there is no network.
		if (!AppUtils.isNetworkAvailable()) {
			AppUtils.showToast(R.string.not_network);
		} else {
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			switch (v.getId()) {
			case R.id.ivService:
				if (servicePopup == null) {
					initServicePopup();
				}
				// Places the popup so its bottom edge meets the icon's top. An icon at y=1500 with
				// a popup height of 300 shows the popup at y=1200.
				servicePopup.showAtLocation(v, Gravity.TOP, location[0], location[1] - serviceHeight);
				break;
				
			case R.id.ivTop:
				contentListView.setSelection(0);
				break;
				
			case R.id.ivShopCart:
				Intent shopIntent = new Intent(this, CartActivity.class);
				startActivity(shopIntent);
				break;

			case R.id.llOrderby:
				orderByText.setSelected(true);
				if (sortPopup == null) {
					initSortPopup();
				}
				sortPopup.showAsDropDown(orderByLayout, 0, 0);
				break;
				
			case R.id.llCate:
				cateText.setSelected(true);
				if (catePopup == null) {
					initCatePopup();
				}
				catePopup.showAsDropDown(cateLayout, 0, 0);
				break;
				
			case R.id.llShuaixuan:
				// The filter does not open until at least the generic attribute is loaded, that
				// is, until loadFilterAttrs has run after the first page.
				if (attrs == null || attrs.size() == 0) {
					return;
				} else {
					filterText.setSelected(true);
					if (filterPopup == null) {
						initFilterPopup();
					}
					
					// Snapshot of flags, selected fragments and a deep copy of attrs, used by the
					// OK comparison and by the cancel rollback in onDismiss.
					lastOnlyPltself = onlyPltself; // 记住旧值,以便与最新的比较
					lastOnlyNotReserved = onlyNotReserved;
					
					selectedAttrs.clear();
					savedAttrValues.clear();
					for (int i = 0; i < selectedAttrValues.size(); i++) {
						savedAttrValues.add(selectedAttrValues.get(i));
					}
					for (int i = 0; i < attrs.size(); i++) {
						// Each Attr and AttrValue is copied field by field, including the select
						// state. The rollback copy must not share objects that the click listener
						// mutates.
						Attr appAttr = new Attr(); // 属性的副本,值也一并复制
						appAttr.setAlias(attrs.get(i).getAlias());
						appAttr.setAttr_id(attrs.get(i).getAttr_id());
						appAttr.setAttr_name(attrs.get(i).getAttr_name());
						appAttr.setAttr_type(attrs.get(i).getAttr_type());
						appAttr.setCtype(attrs.get(i).getCtype());
						appAttr.setInput_type(attrs.get(i).getInput_type());
						appAttr.setIntro(attrs.get(i).getIntro());
						appAttr.setIs_delete(attrs.get(i).getIs_delete());
						appAttr.setLast_modify(attrs.get(i).getLast_modify());
						appAttr.setSort_order(attrs.get(i).getSort_order());
						if (attrs.get(i).getAttrValues() != null) {
							List<AttrValue> attrValues = new ArrayList<AttrValue>();
							for (int j = 0; j < attrs.get(i).getAttrValues().size(); j++) { // 复制每个值,不直接引用attrs中的对象
								AttrValue value = new AttrValue();
								value.setAttr_id(attrs.get(i).getAttrValues().get(j).getAttr_id());
								value.setAttr_image(attrs.get(i).getAttrValues().get(j).getAttr_image());
								value.setAttrSortOrder(attrs.get(i).getAttrValues().get(j).getAttrSortOrder());
								value.setAlias(attrs.get(i).getAttrValues().get(j).getAlias());
								value.setAttr_alias(attrs.get(i).getAttrValues().get(j).getAttr_alias());
								value.setAttr_value(attrs.get(i).getAttrValues().get(j).getAttr_value());
								value.setAttrval_id(attrs.get(i).getAttrValues().get(j).getAttrval_id());
								value.setAttr_name(attrs.get(i).getAttrValues().get(j).getAttr_name());
								value.setSort_order(attrs.get(i).getAttrValues().get(j).getSort_order());
								value.setSelect(attrs.get(i).getAttrValues().get(j).isSelect());
								attrValues.add(value);
							}
							appAttr.setAttrValues(attrValues);
						}
						selectedAttrs.add(appAttr);
					}
					// Rebinding before showing makes the popup reflect the current selections,
					// including any restored by an earlier cancel.
					attrFilterAdapter.setData(attrs);
					filterPopup.showAsDropDown(filterLayout, 0, 0);
				}
				break;
				
			// Each service entry opens chat with its own service id and then closes the popup.
			// These views exist only after initServicePopup.
			case R.id.tvSq:
				startKefuChat(kefuSalesId);
				servicePopup.dismiss();
				break;
				
			case R.id.tvSh:
				startKefuChat(kefuAfterSalesId);
				servicePopup.dismiss();
				break;
				
			case R.id.tvTs:
				startKefuChat(kefuComplaintId);
				servicePopup.dismiss();
				break;
				
			case R.id.ibShop:
				startActivity(new Intent(this, CartActivity.class));
				break;
				
			default:
				break;
			}
		}
	}
	
	/**
	 * Only these three icons are bound here. The sort, filter and category bars are bound in
	 * initViews, and only outside search mode.
	 */
	private void bindClickListeners() {
		shopCartIcon.setOnClickListener(this);
		serviceIcon.setOnClickListener(this);
		topIcon.setOnClickListener(this);
	}
	
	/** 打开客服聊窗 */
	private void startKefuChat(String kefuId) {
		// A return value of 0 is logged as success, and any other value is logged as an error
		// code. The user sees no message either way.
		int success = Ntalker.getInstance().startChat(getApplicationContext(),
				kefuId, "客服", null, null, null, false);
		if (success == 0) {
			AppUtils.log("打开聊窗成功");
		} else {
			AppUtils.log("打开聊窗失败，错误码:" + success);
		}
	}
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.aty_model);
	}
	
	@Override
	protected View createEmptyView() {
		View view = AppUtils.inflate(R.layout.loadpage_empty);
		TextView tv = (TextView) view.findViewById(R.id.tvEmpty);
		tv.setText("暂无相关商品~");
		return view;
	}
	
	/** 计算列表所有条目的总高度 */
	public int measureListHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return 0;
		} else {
			int height = 0;
			for (int i = 0, len = adapter.getCount(); i < len; i++) {
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				height += listItem.getMeasuredHeight();
			}
			return height;
		}
	}
	
	/** 商品点击监听器 */
	private AdapterView.OnItemClickListener productClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
			Product pro = (Product) parent.getItemAtPosition(position);
			if (pro != null) {
				boolean isGift = false; // 默认不是赠品
				// An item id of -1 marks a gift row, which opens the product at the previous
				// position with isGift set. This assumes the gift row directly follows its
				// product.
				if (id == -1) {
					isGift = true; // 赠品
					pro = (Product) parent.getItemAtPosition(position - 1);
				}
				Intent intent = new Intent(GoodsActivity.this,
						ProductDetailActivity.class);
				intent.putExtra("pro", pro);
				intent.putExtra("isGift", isGift);
				startActivity(intent);
			}
		}
	};
	
	/** 分类下的排序监听器：综合排序，星级排序，价格升降序、时间升降序 */
	private AdapterView.OnItemClickListener sortClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Every choice resets to page 1 and clears all three sort fields first, so only the
			// chosen case's fields are sent. Case 0 sends no sort parameter.
			pageIndex = 1;
			ctimeOrder = starlevOrder = orderByValue = ""; // 初始默认置空
			switch (position) {
			case 0: // 综合排序
				sortAdapter.setSelectedIndex(0); // 高亮
				break;

			case 1: // 星级排序
				orderByValue = "starlev_orderby"+"=";
				starlevOrder = "1";
				sortAdapter.setSelectedIndex(1);
				break;
				
			case 2: // 价格从高到低
				orderByValue = "price_orderby"+"=";
				ctimeOrder = "2";
				sortAdapter.setSelectedIndex(2);
				break;
				
			case 3: // 价格从低到高
				orderByValue = "price_orderby"+"=";
				ctimeOrder = "1";
				sortAdapter.setSelectedIndex(3);
				break;

			case 4: // 上架时间 ↓
				orderByValue = "ctime_orderby"+"=";
				ctimeOrder = "2";
				sortAdapter.setSelectedIndex(4);
				break;

			case 5: // 上架时间 ↑
				orderByValue = "ctime_orderby"+"=";
				ctimeOrder = "1";
				sortAdapter.setSelectedIndex(5);
				break;
				
			default:
				break;
			}
			sortPopup.dismiss();
			onRefresh(refreshLayout); // 触发刷新
		}
	};

	/** 非分类下的排序监听器：综合排序，价格升降序、时间升降序 */
	private AdapterView.OnItemClickListener sortNoCateClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			pageIndex = 1;
			// In navigation mode the direction goes in sortField and orderby names the field. Case
			// 0 still sends starlev_orderby= without a direction.
			sortField = starlevOrder = ctimeOrder = orderByValue = ""; // 初始默认置空
			switch (position) {
			case 0: // 综合排序
				orderByValue = "starlev_orderby"+"=";
				ctimeOrder = "";
				sortAdapter.setSelectedIndex(0);
				break;

			case 1: // 价格从高到低
				orderByValue = "price_orderby"+"=";
				sortField = "2";
				sortAdapter.setSelectedIndex(1);
				break;
				
			case 2: // 价格从低到高
				orderByValue = "price_orderby"+"=";
				sortField = "1";
				sortAdapter.setSelectedIndex(2);
				break;

			case 3: // 上架时间 ↓
				orderByValue = "lastmodtime_orderby"+"=";
				sortField = "2";
				sortAdapter.setSelectedIndex(3);
				break;

			case 4: // 上架时间 ↑
				orderByValue = "lastmodtime_orderby"+"=";
				sortField = "1";
				sortAdapter.setSelectedIndex(4);
				break;
				
			default:
				break;
			}
			sortPopup.dismiss();
			onRefresh(refreshLayout); // 触发刷新
		}
	};
	
	/** 分类监听器 */
	private AdapterView.OnItemClickListener cateClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Changing category drops all filter state, resets sorting to default and sets
			// needReload, so the new category's attributes are fetched and followed by a page-1
			// refresh.
			attrs.clear();
			attrsString = ""; // 新分类不带旧的筛选
			selectedAttrValues.clear();
			onlyPltself = 0;
			onlyNotReserved = 0;
			needReload = true;
			cateText.setText(categories.get(position).getCate_name()); // 设置新分类名
			cateId = categories.get(position).getCate_id();
			sortField = starlevOrder = ctimeOrder = orderByValue = ""; // 与默认排序一致
			orderByText.setText("默认排序");
			catePopup.dismiss();
			cateIndex = position;
			pageIndex = 1;
			loadType = LOAD_REFRESH;
			// The whole page is reloaded through the loader instead of onRefresh. The new
			// attributes must be fetched for the new cateId before loadGoodsPage runs.
			loader.show(); // 更换分类后重新加载整个页面
		}
	};

	/** 退出 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this activity through ActivityStack with a slide-right exit animation. The
		// method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下返回键
			exitWithAnim();
		}
		return false;
	}
	
	final void exitWithAnim() {
		ActivityStack.getInstance().finishActivity(this);
		overridePendingTransition(0, R.anim.base_slide_right_out); // 设置结束时的动画
	}
	
	@Override
	public void onPause() {
		// Cancels pending requests made through requestHelper when the page leaves the foreground.
		// Product list requests are separate and are not cancelled here.
		if (requestHelper != null) {
			requestHelper.cancelAll();
		}
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		if (requestHelper != null) {
			requestHelper.cancelAll();
		}
		super.onDestroy();
	}

	/**
	 * Without a network the footer is closed at once and pageIndex is left as it is. Otherwise the
	 * current page is saved in lastPage so a failure can roll back the increment.
	 */
	@Override
	public void onLoadMore(PullableListView pullableView) {
		if (!AppUtils.isNetworkAvailable()) {
			AppUtils.showToast(R.string.not_network);
			contentListView.finishLoading();
		} else {
			lastPage = pageIndex;
			pageIndex++; // 下一页
			loadType = LOAD_MORE;
			loadGoodsPage(loadType);
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout refreshView) {
		if (!AppUtils.isNetworkAvailable()) {
			AppUtils.showToast(R.string.not_network);
			refreshView.refreshFinish(1);
		} else {
			// A refresh always asks for page 1, and lastPage allows rolling back if it fails. When
			// loadState is not 5, loadGoodsPage only shows the loader.
			lastPage = pageIndex;
			pageIndex = 1;
			loadType = LOAD_REFRESH;
			loadGoodsPage(loadType);
		}
	}
}

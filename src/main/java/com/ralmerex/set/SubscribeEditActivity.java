/*
 * Lets the user edit the markup on one subscription: an amount, plus a mode chosen from a popup as
 * "%" (mode 0) or "元" (mode 1). loadStatus reads subscribe_id from the intent, fetches the
 * subscription into subscribe and turns loadState into a LoadResult. initViews fills the form from
 * subscribe when it is set and prepares the popup. Saving posts the id, the loaded user and
 * category ids, the mode and the typed amount, and closes the screen when the reply parses as
 * success.
 */
package com.ralmerex.set;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralmerex.adapter.OptionAdapter;
import com.ralmerex.model.Subscribe;
import com.ralmerex.myview.LoadingPage.LoadResult;
import com.ralmerex.api.AppUtils;
import com.ralmerex.api.PrefsUtils;
import com.ralmerex.api.ResponseParser;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.a_2;
import net.afinal.f.b_2;

/**
 * 加价设置
 */
public class SubscribeEditActivity extends BaseActivity implements View.OnClickListener{

	private EditText priceEdit;
	/**
	 * Shows the chosen mode and opens the mode popup when tapped.
	 */
	TextView modeText;
	
	/**
	 * Created only once, on the first showPopupWindow call.
	 */
	PopupWindow popupWindow;
	/**
	 * Stays null until a reply parses into a subscription; submitEdit sends nothing while it is
	 * null.
	 */
	Subscribe subscribe;
	/**
	 * Taken from the intent extra; it is 0 when the extra is absent.
	 */
	private int subscribeId;
	/**
	 * Holds 0 for "%" and 1 for "元", the same as the popup row index.
	 */
	int addPriceMode;//加价方式
	
	@Override
	public void initLayout() {
		setContentView(R.layout.aty_model);
		
	}

	@Override
	protected void initTitleBar() {
		titleText.setText("加价设置");
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);
	}
	
	public void showPopupWindow() {		
        View view = AppUtils.inflate(R.layout.pop_model);
        if(popupWindow == null) {
        	popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setAnimationStyle(R.style.menuAnimBottom);
        ListView lv = (ListView) view.findViewById(R.id.listView);
        OptionAdapter adapter = new OptionAdapter(this);
        // The row order fixes the mode codes: itemClickListener stores position 0 ("%") or 1 ("元")
        // as addPriceMode.
        String[] modes = new String[]{"%", "元"}; 
        adapter.setItems(modes);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(itemClickListener);    
        // Making the window focusable and outside-touchable, and giving it a background drawable,
        // lets a touch outside close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);        
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	
	@Override
	protected View createContentView() {
		View view = AppUtils.inflate(R.layout.aty_subscribe_edit);		
		initViews(view);		
		return view;
	}
	
	
	@Override
	protected void initViews(View view) {
		priceEdit = (EditText) view.findViewById(R.id.etAddPrice);
		modeText = (TextView) view.findViewById(R.id.tvAddPrice);
		modeText.setOnClickListener(this);
		// Without a loaded subscription the fields stay blank and addPriceMode keeps its default
		// of 0.
		if(subscribe != null) {
			priceEdit.setText(""+subscribe.getAddprice());
			// Any addprice_mode other than 0 is shown as "元" and stored as 1.
			if(subscribe.getAddprice_mode() == 0) {
				addPriceMode = 0;
				modeText.setText("%");
			}else {
				addPriceMode = 1;
				modeText.setText("元");
			}
		}
		// Prepared here so that tapping tvAddPrice has a popup window to show.
		showPopupWindow();
		
	}

	@Override
	protected LoadResult loadStatus() {
		LoadResult result;
		
		// With no network, no request is made and the page reports an error.
		if(!AppUtils.isNetworkAvailable()) {
			AppUtils.showToast(R.string.not_network);
			result = LoadResult.ERROR;
		}else {
			subscribeId = getIntent().getIntExtra("subscribe_id", 0);
			requestSubscribe();
			// loadState 3 comes from a failed request or a reply that gives no subscribe, and 4 means
			// empty. Any other value counts as success. requestSubscribe blocks until the reply is in.
			if(loadState == 3) {
				result = LoadResult.ERROR;
			}else if(loadState == 4) {
				result = LoadResult.EMPTY;
			}else {
				result = LoadResult.SUCCESS;
			}
		}			
		return result;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvAddPrice:
			// The popup drops down from the label's own left edge.
			popupWindow.showAsDropDown(modeText, 0, 0);
			
			break;
		case R.id.btnSave:
			submitEdit();
			break;
		default:
			break;
		}
		
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			popupWindow.dismiss();
			// The tapped row index becomes the mode code, so the order of the modes array decides
			// 0 and 1.
			addPriceMode = position;
			modeText.setText(((TextView)view).getText().toString());
			
		}
	};

	
	/**
	 * 获取订阅数据
	 */
	private void requestSubscribe() {
		
		b_2 ajaxParams = new b_2();
		// The id goes out as text in the subscribe_id parameter.
		ajaxParams.a("subscribe_id", subscribeId + ""); 	
		AppUtils.log("subscribe_id>>>" + subscribeId);
		new d_2().b("https://api.shop.example/api/Subscribe/GetEntity", PrefsUtils.getToken(), ajaxParams, new a_2<Object>() {
			
			@Override
			public void a(Object t) {
				if(t!=null) {
					subscribe = ResponseParser.parseRequestSubscribeEdit(t.toString());	
				}
				// 5 marks success; a non-null reply only counts if the parser returns a
				// subscription.
				loadState = subscribe == null ? 3 : 5;
				super.a(t);
			}
			@Override
			public void a(int errorNo, Object strMsg) {
				loadState = 3;
				super.a(errorNo, strMsg);
			};
			
		});		
	}
	
	/**
	 * 提交修改
	 */
	private void submitEdit() {
		// Without network a toast is shown; with no loaded subscription the method does nothing at
		// all.
		if(!AppUtils.isNetworkAvailable()) {
			AppUtils.showToast(R.string.not_network);
		}else if(subscribe != null) {
			b_2 ajaxParams = new b_2(); 
			ajaxParams.a("subscribe_id", subscribeId + "");
			// The user and category ids come from the loaded subscription; only the mode and
			// amount come from the form.
			ajaxParams.a("user_id", subscribe.getUser_id() + "");
			ajaxParams.a("cate_id", subscribe.getCate_id() + "");
			ajaxParams.a("addprice_mode", addPriceMode + "");
			// The amount is sent exactly as typed, an empty string included.
			ajaxParams.a("addprice", priceEdit.getText().toString());
			AppUtils.log(">>>" + ajaxParams.toString());
			AppUtils.log(">>>" + ajaxParams.d());
			new d_2().c("https://api.shop.example/api/Subscribe/Edit", PrefsUtils.getToken(), ajaxParams, new a_2<Object>() {
				@Override
				public void a(int errorNo, Object strMsg) {
					super.a(errorNo, strMsg);
					
				}
				@Override
				public void a(Object t) {
					if(t != null) {
						// The screen closes only when the parser reports success; a false or null
						// reply keeps the form open with no message.
						if(ResponseParser.parseSubscribeEdit(t.toString())) {
							AppUtils.showToast(R.string.edit_success);
							finish();
						}
					}
					super.a(t);
				}
			});
			
		}
	}
	
	/**
	 * 空页面
	 */
	@Override
	protected View createEmptyView() {
		return AppUtils.inflate(R.layout.loadpage_empty);
	}

	

}

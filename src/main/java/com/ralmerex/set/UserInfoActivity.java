/*
 * Shows and edits the signed-in user's profile. loadStatus fetches the profile for the stored user
 * id into userInfo, and initViews fills the fields from it and wires the avatar, sex, birthday and
 * address rows. The sex and birthday dialogs only change what is on screen. The address wheel
 * writes province, city and county as it turns, and its save button submits at once. The title-bar
 * save sends every field as one JSON string and closes the screen when the server answers "true".
 * province, city, county and sex are shared by the prefill, the pickers and the save.
 */
package com.ralmerex.set;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmerex.goods.adapter.PackageOptionAdapter;
import com.ralmerex.model.MusUsersEntity;
import com.ralmerex.myview.ActionSheetBuilder;
import com.ralmerex.myview.AlertBuilder;
import com.ralmerex.myview.LoadingDialog;
import com.ralmerex.myview.LoadingPage.LoadResult;
import com.ralmerex.myview.NoScrollListView;
import com.ralmerex.myview.wheelcity.CityData;
import com.ralmerex.myview.wheelcity.OnWheelChangedListener;
import com.ralmerex.myview.wheelcity.WheelAddressView;
import com.ralmerex.myview.wheelcity.adapter.CityWheelAdapter;
import com.ralmerex.myview.wheelcity.adapter.CityWheelBaseAdapter;
import com.ralmerex.myview.wheelview.DateUtils;
import com.ralmerex.myview.wheelview.TimePicker;
import com.ralmerex.api.AppUtils;
import com.ralmerex.api.AvatarLoader;
import com.ralmerex.api.ChoiceHelper;
import com.ralmerex.api.PrefsUtils;
import com.ralmerex.api.ResponseParser;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.afinal.d_2;
import net.afinal.f.a_2;
import net.afinal.f.b_2;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 用户资料
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener{
	public static final int ACTION_PHOTO = 1; //拍摄照片
	public static final int ACTION_ALBUM = 2; //从相册中选取
	public static final int ACTION_CROP = 3; //裁剪
	
	private RelativeLayout avatarLayout; //头像布局
	private RelativeLayout sexLayout; //性别布局
	private RelativeLayout birthdayLayout; //生日布局
	private RelativeLayout addressLayout; //地址布局
	
	private TextView userNameText; //用户名
	/**
	 * These labels show the values picked in dialogs; saveUserInfo reads birthdayText back, so its
	 * text is the birthday that gets sent.
	 */
	TextView sexText, birthdayText, addressText; 
	private ImageView avatarView; //头像
	private EditText idcardEdit, companyEdit, addrEdit, qqEdit, weixinEdit, emailEdit; //身份证号  公司名称  详细地址 QQ 微信 邮箱
	/**
	 * The mobile number is only displayed here, but its text is still sent back as mobile on save.
	 */
	private TextView telText;
	
	private Uri avatarUri; /**< 头像Uri*/
	private String photoPath, cropPath;/**< 照片路径, 裁剪路径*/
	/**
	 * province, city and county come from the profile or the address wheel and are sent as they
	 * are; each stays null until one of those sets it.
	 */
	String province, city, county, street, zipCode, remark; //省份 城市  区县
    /**
     * Sex code: 0 is 保密, 1 is 男 and 2 is 女, the same as the row order in the sex picker.
     */
    int sex; //性别
	private AvatarLoader avatarLoader;
	/**
	 * Set from the load reply; when it is null, initViews leaves every field empty.
	 */
	MusUsersEntity userInfo;

	@Override
	public void initLayout() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initTitleBar() {
		titleText.setText("个人信息");
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);
		
	}
	
	@Override
	protected View createContentView() {
		View v = AppUtils.inflate(R.layout.fragment_user_info);
		initViews(v);
		return v;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initViews(View view) {
		avatarView = (ImageView) view.findViewById(R.id.ivAvatar);
		userNameText = (TextView) view.findViewById(R.id.tvUserName);
		sexText = (TextView) view.findViewById(R.id.tvSex);
		birthdayText = (TextView) view.findViewById(R.id.tvBirthday);
		idcardEdit = (EditText) view.findViewById(R.id.etIdcard);
		companyEdit = (EditText) view.findViewById(R.id.etCompanyName);
		addressText = (TextView) view.findViewById(R.id.tvAddress);
		addrEdit = (EditText) view.findViewById(R.id.etAddr);
		telText = (TextView) view.findViewById(R.id.tvTel);
		qqEdit = (EditText) view.findViewById(R.id.etQq);
		weixinEdit = (EditText) view.findViewById(R.id.etWeixin);
		emailEdit = (EditText) view.findViewById(R.id.etEmail);
		avatarLoader = new AvatarLoader();
		
		// With no profile, the fields stay empty and sex keeps its default of 0.
		if(userInfo != null){
			userNameText.setText(userInfo.getUserName()); //用户名
			sex = userInfo.getSex(); //性别
			// A sex value outside 0 to 2 leaves the label as the layout set it, while sex keeps
			// that value for saving.
			switch (sex) {
			case 0://保密
				sexText.setText("保密");
				break;
			case 1://男
				sexText.setText("男");
				break;
			case 2://女
				sexText.setText("女");
				break;
			}
			
			if(!TextUtils.isEmpty(userInfo.getBirthday())){ // 生日
				// Keeps the part before "T": "1990-05-01T00:00:00" shows as "1990-05-01", and a
				// value without "T" is shown whole.
				String[] dates = userInfo.getBirthday().split("T");
				birthdayText.setText(dates[0]);
			}
			
			if(!TextUtils.isEmpty(userInfo.getIdcard())){ //身份证
				idcardEdit.setText(userInfo.getIdcard());
			}
			
			if(!TextUtils.isEmpty(userInfo.getCompanyName())){ //公司名称
				companyEdit.setText(userInfo.getCompanyName());
			}
			
			// The parts are joined with no separator: province "P", city "C" and county "D" show
			// as "PCD". An empty province still lets city and county be appended, but the province
			// field stays null.
			String address = "";
			if(!TextUtils.isEmpty(userInfo.getProvince())){ //省 对应 地址（省）
				address = userInfo.getProvince(); 
				province = userInfo.getProvince(); 
			}
			
			if(!TextUtils.isEmpty(userInfo.getCity())){ //市
				city = userInfo.getCity(); 
				address += city; 
			}
			
			if(!TextUtils.isEmpty(userInfo.getCounty())){ //区县
				county = userInfo.getCounty(); 
				address += county; 
			}
			//显示地址（省市区县）
			addressText.setText(address);
			
			if(!TextUtils.isEmpty(userInfo.getAddr())){ //详细
				addrEdit.setText(userInfo.getAddr());
			}
			
			if(!TextUtils.isEmpty(userInfo.getMobile())){ //电话
				telText.setText(userInfo.getMobile());
			}
			
			if(!TextUtils.isEmpty(userInfo.getQq())){ //QQ
				qqEdit.setText(userInfo.getQq());
			}
			
			if(!TextUtils.isEmpty(userInfo.getEmail())){ //Email
				emailEdit.setText(userInfo.getEmail());
			}
			
			// The avatar is loaded only when the profile has a non-empty avatar value.
			if (!TextUtils.isEmpty(userInfo.getAvatar())) {
				avatarLoader.load(avatarView, userInfo.getAvatar());
			}
			
			if(!TextUtils.isEmpty(userInfo.getWxInfo())){ //微信号
				weixinEdit.setText(userInfo.getWxInfo());
			}
		}
		
		// The rows are clickable whether or not a profile was loaded.
		avatarLayout = (RelativeLayout) view.findViewById(R.id.rlAvatar);
		avatarLayout.setOnClickListener(this);
		sexLayout = (RelativeLayout) view.findViewById(R.id.rlSex);
		sexLayout.setOnClickListener(this);
		birthdayLayout = (RelativeLayout) view.findViewById(R.id.rlBirthday);
		birthdayLayout.setOnClickListener(this);
		addressLayout = (RelativeLayout) view.findViewById(R.id.rlAddress);
		addressLayout.setOnClickListener(this);
		
	}



	@Override
	protected LoadResult loadStatus() {
		LoadResult result;
		
		if(!AppUtils.isNetworkAvailable()) {
			AppUtils.showToast(R.string.not_network);
			result = LoadResult.ERROR;
		}else {
			loadUserInfo();
			// Only 5 counts as success. A null reply sets no state, so loadState then keeps
			// whatever value it had before the call.
			if(loadState == 5) {
				result = LoadResult.SUCCESS;
			}else if(loadState == 4) {
				result = LoadResult.EMPTY;
			}else {
				result = LoadResult.ERROR;
			}
		}			
		return result;
	}

	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlAddress: //地址
			// The wheel is rebuilt on every tap and starts at the current province, city and
			// county.
			View addressView = buildAddressPicker();
			AlertBuilder addressBuilder = new AlertBuilder(this).builder().setTitle("选择地址").setView(addressView);
			addressBuilder.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					
				}
			});
			// Saving the address submits the whole profile at once, including any other unsaved
			// edits on the screen.
			addressBuilder.setPositiveButton("保存", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					saveUserInfo();
				}
			});
		    addressBuilder.show();
			break;
		case R.id.rlSex: //选择性别
			// The package option list is reused to show the three sex choices.
			View sexView = AppUtils.inflate(R.layout.price_packages);
			NoScrollListView lv = (NoScrollListView) sexView.findViewById(R.id.listView);
			final PackageOptionAdapter adapter = new PackageOptionAdapter(this);
			lv.setAdapter(adapter);			
			// The array index becomes the sex code, so position 1 stores 1 and shows 男, matching
			// initViews.
			final String[] sexs = new String[]{"保密", "男", "女"};
			adapter.setItems(sexs);
			final ActionSheetBuilder actionSheetBuilder = new ActionSheetBuilder(this).builder().setTitle("请选择操作").setCancelable(true).setCanceledOnTouchOutside(true).setContent(sexView, sexs.length);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					actionSheetBuilder.dismiss();
					sexText.setText(sexs[position]);
					sex = position; 
				}
			});
			actionSheetBuilder.show();
			break;
		case R.id.rlBirthday: //选择日期
			// yyyy-mm-dd
			@SuppressLint("SimpleDateFormat")
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			View birthdayView = AppUtils.inflate(com.example.online.R.layout.timepicker);		
			final TimePicker birthdayPicker = new TimePicker(birthdayView);
			birthdayPicker.screenHeight = new ChoiceHelper(this).getScreenHeight();
			// The picker starts at the date on screen. If that text is not yyyy-MM-dd, for example
			// when it is empty, the calendar keeps today's date.
			String date = birthdayText.getText().toString();
			Calendar calendar = Calendar.getInstance();
			if(DateUtils.isDate(date, "yyyy-MM-dd")){
				try {
					// isDate has already checked the format; if parsing still fails, the calendar
					// stays at today.
					calendar.setTime(dateFormat.parse(date));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// Calendar.MONTH is zero-based, so May is passed as 4.
			birthdayPicker.setDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			AlertBuilder birthdayBuilder = new AlertBuilder(this).builder().setTitle("选择时间").setView(birthdayView);
			birthdayBuilder.setNegativeButton("取消", new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
				}
			});
			birthdayBuilder.setPositiveButton("保存", new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					// Only the label changes here; the new birthday is sent when the profile is
					// next saved.
					birthdayText.setText(birthdayPicker.getDate());
				}
			});
			birthdayBuilder.show();
			break;
		case R.id.btnSave: //保存操作
			saveUserInfo();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 获取用户信息
	 */
	private void loadUserInfo() {
		b_2 ajaxParams = new b_2();
		// The stored user id is sent as text under the UserId key.
		ajaxParams.a("UserId", PrefsUtils.getUserId() + ""); 
		AppUtils.log(">>>" + ajaxParams.toString());
		new d_2().b("https://api.shop.example/api/Users/GetUserInfo", PrefsUtils.getToken(), ajaxParams, new a_2<Object>() {
			
			@Override
			public void a(Object t) {
				// A non-null reply sets 5 even if parsing gives no userInfo; initViews then leaves
				// the form empty.
				if(t != null) {
					userInfo = ResponseParser.parseLoadUserInfo(t.toString());	
					loadState = 5;
				}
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
	 * 保存用户信息
	 */
	private void saveUserInfo() {
		if(!AppUtils.isNetworkAvailable()) {
			AppUtils.showToast(R.string.not_network);
		}else if(loadState != 4){
			// The loading dialog is dismissed again in both the success and failure callbacks.
			LoadingDialog.show(UserInfoActivity.this); //请稍候
	        MusUsersEntity userEntity = new MusUsersEntity();
    		userEntity.setUserId(Integer.parseInt(PrefsUtils.getUserId()));//用户id
    		userEntity.setUserName(userNameText.getText().toString());//用户昵称     		
			String json;
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("userId", PrefsUtils.getUserId()); //用户id
				jsonObject.put("userName", userNameText.getText().toString()); //用户名
				// org.json drops a key whose value is null, so a province, city or county that was
				// never set is left out of the JSON.
				jsonObject.put("province", province); //省 
				jsonObject.put("city", city); //市
				jsonObject.put("county", county); //区县
				jsonObject.put("addr", addrEdit.getText().toString()); //详细地址
				jsonObject.put("qq", qqEdit.getText().toString()); //QQ
				jsonObject.put("wxInfo", weixinEdit.getText().toString()); //微信
				jsonObject.put("email", emailEdit.getText().toString()); //email
				jsonObject.put("companyName", companyEdit.getText().toString()); //公司
				jsonObject.put("mobile", telText.getText().toString()); //电话
				jsonObject.put("birthday", birthdayText.getText().toString());//生日
				jsonObject.put("idcard", idcardEdit.getText().toString()); //身份证号
				// Sex goes out as a number, not as its label.
				jsonObject.put("sex", sex); //性别
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			json = jsonObject.toString();
			AppUtils.log(">>>" + json);
			b_2 ajaxParams = new b_2();
			// The whole profile travels as one JSON string in the Json parameter.
			ajaxParams.a("Json", json);
			Log.e("cai", ">>>" + ajaxParams.toString());
			new d_2().c("https://api.shop.example/api/Users/Edit", PrefsUtils.getToken(), ajaxParams, new a_2<Object>() {
				
				@Override
				public void a(Object t) {
					LoadingDialog.dismiss();
					if(t != null) {
						// Only a reply body of exactly "true" closes the screen. Any other
						// non-null body shows edit_fail, and a null body shows nothing.
						if("true".equals(t.toString())) {
							UserInfoActivity.this.finish();
						}else {
							AppUtils.showToast(R.string.edit_fail);
						}
					}
					super.a(t);
				}
				@Override
				public void a(int errorNo, Object strMsg) {
					// On failure the dialog closes without any message from this callback.
					LoadingDialog.dismiss();
					super.a(errorNo, strMsg);						
				};
			});
		}
	}
	
	/**
	 * 构建地址选择器
	 */
	private View buildAddressPicker() {
		View addressView = AppUtils.inflate(R.layout.wheelcity_cities_layout);

		final WheelAddressView provinceWheel = (WheelAddressView) addressView.findViewById(R.id.wheelcity_country);
		provinceWheel.setVisibleItems(3);
		provinceWheel.setViewAdapter(new ProvinceAdapter(UserInfoActivity.this));

		final WheelAddressView cityWheel = (WheelAddressView) addressView.findViewById(R.id.wheelcity_city);
		cityWheel.setVisibleItems(0);
		final WheelAddressView districtWheel = (WheelAddressView) addressView.findViewById(R.id.wheelcity_ccity);
		districtWheel.setVisibleItems(0);
		// Changing the province reloads the city wheel with that province's cities and moves it to
		// the first one.
		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelAddressView wheel, int oldValue, int newValue) {
				setCityAdapter(cityWheel, CityData.cities, newValue);
			}
		});
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelAddressView wheel, int oldValue, int newValue) {
				// Districts are looked up by the province wheel's current item together with the
				// new city index.
				setDistrictAdapter(districtWheel, CityData.districts, provinceWheel.getCurrentItem(), newValue);
			}

		});
		// Only a district change writes province, city, county and the address label. These values
		// therefore change as the wheel turns, before the dialog's save or cancel.
		districtWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelAddressView wheel, int oldValue, int newValue) {
				// 记录所选的省、市、区县
				province = CityData.provinces[provinceWheel.getCurrentItem()];
				city = CityData.cities[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()];
				county = CityData.districts[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()][newValue];
				addressText.setText(province + city + county);
			}
		});

		int provinceIndex = 0;
		int cityIndex = 0;
		int disIndex = 0;
		if (province != null) {
			provinceIndex = 0;

			// The loop keeps the last match; if nothing matches, the index stays 0 and the city
			// search below looks in the first province's list.
			for (int i = 0; i < CityData.provinces.length; i++) {
				if (province.equals(CityData.provinces[i])) {
					provinceIndex = i;
				}
			}

		}
		if (city != null) {
			cityIndex = 0;
			for (int i = 0; i < CityData.cities[provinceIndex].length; i++) {
				if (city.equals(CityData.cities[provinceIndex][i])) {
					cityIndex = i;
				}
			}

		}
		if (county != null) {
			disIndex = 0;
			for (int i = 0; i < CityData.districts[provinceIndex][cityIndex].length; i++) {
				if (county.equals(CityData.districts[provinceIndex][cityIndex][i])) {
					disIndex = i;
				}
			}

		}
		// The saved indexes are applied in province, city, district order, after all three
		// listeners are attached.
		provinceWheel.setCurrentItem(provinceIndex);
		cityWheel.setCurrentItem(cityIndex);
		districtWheel.setCurrentItem(disIndex);
		return addressView;
	}

	/***
	 * Adapter class for provinces
	 */
	private class ProvinceAdapter extends CityWheelBaseAdapter {
		/**
		 * Rows come straight from CityData.provinces, so a wheel index is also an index into that
		 * array, which the district listener relies on.
		 */
		private String provinces[] = CityData.provinces;

		protected ProvinceAdapter(Context context) {
			super(context, R.layout.wheelcity_country_layout, 0);
			setItemTextResource(R.id.wheelcity_country_name);
		}

		@Override
		public View getItemView(int index, View cachedView, ViewGroup parent) {
			return super.getItemView(index, cachedView, parent);
		}

		@Override
		public int getItemCount() {
			return provinces.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return provinces[index];
		}
	}

	/**
	 * Shows the cities of provinceIndex in 18-size, opaque dark grey text (ARGB 0xff333333), and
	 * selects the first one.
	 */
	final void setCityAdapter(WheelAddressView cityWheel, String[][] cities, int provinceIndex) {
		CityWheelAdapter<String> ada = new CityWheelAdapter<String>(this, cities[provinceIndex]);
		ada.setTextSize(18);
		ada.setTextColor(0xff333333);
		cityWheel.setViewAdapter(ada);
		cityWheel.setCurrentItem(0);
	}

	/**
	 * Does the same for the districts of one province and city pair, again selecting the first
	 * entry.
	 */
	final void setDistrictAdapter(WheelAddressView districtWheel, String[][][] districts, int provinceIndex, int cityIndex) {
		CityWheelAdapter<String> ada = new CityWheelAdapter<String>(this, districts[provinceIndex][cityIndex]);
		ada.setTextSize(18);
		ada.setTextColor(0xff333333);
		districtWheel.setViewAdapter(ada);
		districtWheel.setCurrentItem(0);
	}
	
	@Override
	protected View createEmptyView() {
		return AppUtils.inflate(R.layout.loadpage_empty);
	}
	
}

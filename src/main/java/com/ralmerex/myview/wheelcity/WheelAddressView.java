/*
 * Single-choice list used as an address wheel: clicks and setCurrentItem check a row and notify
 * every registered listener with the old and new index, so a dependent wheel can refill its rows.
 */
package com.ralmerex.myview.wheelcity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.example.online.R;
import com.ralmerex.myview.wheelcity.adapter.CityWheelBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址滚轮：一个列表，当前项高亮，点一行即选中它
 */
public class WheelAddressView extends ListView {
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private int currentItem;

	public WheelAddressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
		// Taps go through setCurrentItem, so they notify listeners just as calls from code do.
		setOnItemClickListener((parent, view, position, id) -> setCurrentItem(position));
	}

	/** 显示count行的高度，0则保持布局给的高度 */
	public void setVisibleItems(int count) {
		if (count > 0) {
			// Relies on layout params already set, as on an inflated view; e.g. 5 gives five times
			// the row dimension in pixels.
			getLayoutParams().height = count * getResources().getDimensionPixelSize(R.dimen.profile_wheel_row);
		}
	}

	public void setViewAdapter(CityWheelBaseAdapter adapter) {
		setAdapter(adapter);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 每次都通知监听（下一级滚轮据此重新填充），即使index未变 */
	public void setCurrentItem(int index) {
		int old = currentItem;
		currentItem = index;
		setItemChecked(index, true);
		for (OnWheelChangedListener listener : listeners) {
			listener.onChanged(this, old, index);
		}
	}
}

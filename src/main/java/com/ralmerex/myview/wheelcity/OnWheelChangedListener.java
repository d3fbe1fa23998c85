/*
 * Callback a WheelAddressView sends with the old and new current index.
 */
package com.ralmerex.myview.wheelcity;

/**
 * 滚轮当前项改变
 */
public interface OnWheelChangedListener {
	void onChanged(WheelAddressView wheel, int oldValue, int newValue);
}

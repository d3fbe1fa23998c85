/*
 * Wraps the layout's DatePicker to set a date and read it back as text.
 */
package com.ralmerex.myview.wheelview;

import android.view.View;
import android.widget.DatePicker;

import com.example.online.R;

import java.util.Locale;

/**
 * 年月日选择（布局timepicker），至少占屏幕三分之一的高度
 */
public class TimePicker {
	/**
	 * Must be set before setDateTime, or the minimum height becomes 0.
	 */
	public int screenHeight;
	private final DatePicker picker;

	public TimePicker(View view) {
		picker = (DatePicker) view.findViewById(R.id.dpDate);
	}

	/** month从0起 */
	public void setDateTime(int year, int month, int day) {
		picker.setMinimumHeight(screenHeight / 3);
		picker.updateDate(year, month, day);
	}

	/** yyyy-MM-dd */
	public String getDate() {
		// Months are 0-based in DatePicker, hence the +1; fields are zero-padded to yyyy-MM-dd.
		return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
	}
}

/*
 * Behaves exactly like StringListAdapter, a text list with one selectable row, under its own type.
 */
package com.ralmerex.adapter;

import android.content.Context;

/**
 * 选项列表（如加价方式 % / 元）
 */
public class OptionAdapter extends StringListAdapter {

	public OptionAdapter(Context context) {
		super(context);
	}
}

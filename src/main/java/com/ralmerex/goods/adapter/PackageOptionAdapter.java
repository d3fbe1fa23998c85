/*
 * Adds nothing to StringListAdapter; its one constructor just passes the context up.
 */
package com.ralmerex.goods.adapter;

import android.content.Context;

import com.ralmerex.adapter.StringListAdapter;

/**
 * 底部选择框中的选项列表（如性别）
 */
public class PackageOptionAdapter extends StringListAdapter {

	public PackageOptionAdapter(Context context) {
		super(context);
	}
}

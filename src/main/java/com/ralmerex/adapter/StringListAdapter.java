/*
 * Shows a string array as rows, each row an item_string TextView, with at most one row drawn
 * selected. Changing the items or the selected index redraws the list.
 */
package com.ralmerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.online.R;

/**
 * 文字列表适配器，可高亮选中行
 */
public class StringListAdapter extends BaseAdapter {
	private final Context context;
	private String[] items = new String[0];
	/**
	 * -1 selects no row. An index outside the array also selects none, since no position equals
	 * it.
	 */
	private int selectedIndex = -1;

	public StringListAdapter(Context context) {
		this.context = context;
	}

	public void setItems(String[] items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public String getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_string, parent, false));
		// The layout's root must be a TextView, because both convertView and a freshly inflated
		// view are cast to one.
		view.setText(items[position]);
		view.setSelected(position == selectedIndex);
		return view;
	}
}

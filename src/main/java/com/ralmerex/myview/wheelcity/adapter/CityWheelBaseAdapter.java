/*
 * Base adapter that turns subclass text into list rows: getView delegates to getItemView, which
 * reuses or inflates the row layout and fills the TextView found by itemTextId. Subclasses provide
 * only the count and the text for an index.
 */
package com.ralmerex.myview.wheelcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 滚轮的文字适配器：行布局itemLayout中id为itemTextId的TextView显示第index项
 */
public abstract class CityWheelBaseAdapter extends BaseAdapter {
	private final Context context;
	private final int itemLayout;
	private int itemTextId;

	protected CityWheelBaseAdapter(Context context, int itemLayout, int itemTextId) {
		this.context = context;
		this.itemLayout = itemLayout;
		this.itemTextId = itemTextId;
	}

	public void setItemTextResource(int id) {
		itemTextId = id;
	}

	public abstract int getItemCount();

	protected abstract CharSequence getItemText(int index);

	public View getItemView(int index, View cachedView, ViewGroup parent) {
		// Inflating with the parent but without attaching gives the row proper layout params
		// without adding it to the parent.
		View view = cachedView != null ? cachedView : LayoutInflater.from(context).inflate(itemLayout, parent, false);
		((TextView) view.findViewById(itemTextId)).setText(getItemText(index));
		return view;
	}

	@Override
	public int getCount() {
		return getItemCount();
	}

	@Override
	public Object getItem(int position) {
		// Items are the display text, so getItemAtPosition returns a CharSequence.
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}
}

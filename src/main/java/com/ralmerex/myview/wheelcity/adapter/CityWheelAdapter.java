/*
 * Adapts an array to wheel rows, showing each element's toString() with one text size in sp and
 * one color applied to every row.
 */
package com.ralmerex.myview.wheelcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.online.R;

/**
 * 数组的滚轮适配器，可设字号（sp）和颜色
 */
public class CityWheelAdapter<T> extends CityWheelBaseAdapter {
	private final T[] items;
	private int textSize, textColor;

	public CityWheelAdapter(Context context, T[] items) {
		super(context, R.layout.wheelcity_country_layout, R.id.wheelcity_country_name);
		this.items = items;
	}

	public void setTextSize(int size) {
		textSize = size;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	@Override
	public int getItemCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index].toString();
	}

	@Override
	public View getItemView(int index, View cachedView, ViewGroup parent) {
		// The cast requires the row layout's root to be the TextView itself, since the base
		// returns the whole inflated row.
		TextView view = (TextView) super.getItemView(index, cachedView, parent);
		view.setTextSize(textSize);
		view.setTextColor(textColor);
		return view;
	}
}

/*
 * Adapts a list of Attr rows for a list view. Each row shows the attribute name and a horizontal
 * strip of its values, and each value is drawn selected when AttrValue.isSelect is true. Taps go
 * to the listener as a (row, value) pair of positions. The adapter changes no selection itself;
 * new selection states appear only after setData is called again.
 */
package com.ralmerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.online.R;
import com.ralmerex.model.Attr;
import com.ralmerex.model.AttrValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选属性适配器：每行一个属性名及其可点选的属性值
 */
public class AttrFilterAdapter extends BaseAdapter {
	private final Context context;
	private final AttrClickListener listener;
	/**
	 * Starts empty so that getCount works before setData. setData stores the caller's list as
	 * given, without copying it.
	 */
	private List<Attr> attrs = new ArrayList<Attr>();

	public interface AttrClickListener {
		void onClick(int attrPosition, int attrValuePosition);
	}

	public AttrFilterAdapter(Context context, AttrClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setData(List<Attr> attrs) {
		this.attrs = attrs;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return attrs.size();
	}

	@Override
	public Attr getItem(int position) {
		return attrs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_attr, parent, false);
		Attr attr = attrs.get(position);
		TextView name = (TextView) view.findViewById(R.id.tvName);
		name.setText(attr.getAttr_name()); // 首项通用属性无名称
		// Visibility is set in both branches because a recycled view may come from any row.
		name.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		LinearLayout values = (LinearLayout) view.findViewById(R.id.llValues);
		// Removes the value views left over from a recycled row before this row's values are
		// added.
		values.removeAllViews();
		List<AttrValue> list = attr.getAttrValues();
		for (int i = 0; list != null && i < list.size(); i++) {
			// index and position are captured as finals so each value view reports its own pair.
			// For example, tapping the third value of row 2 calls onClick(2, 2).
			final int index = i;
			TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_string, values, false);
			tv.setText(list.get(i).getAttr_value());
			tv.setSelected(list.get(i).isSelect());
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onClick(position, index);
				}
			});
			// Width 0 with weight 1 splits the strip evenly, so four values each take a quarter of
			// it.
			values.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		return view;
	}
}

/*
 * Opens the goods detail screen for a tapped collection entry. It passes that entry's goods_name
 * and goods_id, looked up in the activity's collections list at the tapped position.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.goods.GoodsInfoActivity;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {
	final CollectionActivity activity;

	CollectionItemClickListener(final CollectionActivity collectionActivity) {
		activity = collectionActivity;
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {				
		Intent intent = new Intent(activity, GoodsInfoActivity.class);
		// Position is used directly as an index into activity.collections, the same list the load
		// callback hands to the adapter.
		intent.putExtra("goods_name", activity.collections.get(position).getGoods_name());
		intent.putExtra("goods_id", activity.collections.get(position).getGoods_id());
		activity.startActivity(intent);

	}



}

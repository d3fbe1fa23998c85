/*
 * Handles the network callbacks for loading the collection list, with behaviour keyed on the
 * activity's loadMode. Mode 0 shows and hides a loading dialog, -1 ends the refresh view, and -2
 * ends list loading and appends instead of replacing. A failure restores pageIndex, sends a 401 to
 * session-expiry handling and shows a network toast. A success parses the page, stores it, shows
 * the empty view or sets whether more data exists, and pushes the list to the adapter.
 */
package com.ralmerex.set;

import com.ralmerex.model.Collect;
import com.ralmerex.myview.LoadingDialog;
import com.ralmerex.api.AppUtils;
import com.ralmerex.api.ResponseParser;
import com.ralmerex.api.SessionHelper;
import com.example.online.R;

import net.afinal.f.a_2;

import java.util.List;

class CollectionLoadCallback extends a_2<Object> {
	final CollectionActivity activity;

	CollectionLoadCallback(final CollectionActivity collectionActivity) {
		activity = collectionActivity;
		
	}

	@Override
	public void a() {		
		if (activity.loadMode == 0){
			LoadingDialog.show(activity);
		}		
		super.a();
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		// The page counter goes back to lastPageIndex, so a failed request does not leave it
		// changed.
		activity.pageIndex = activity.lastPageIndex;
		if (activity.loadMode == 0)
			LoadingDialog.dismiss();
		if (activity.loadMode == -1)
			activity.refreshView.refreshFinish(1);
		if (activity.loadMode == -2)
			activity.listView.finishLoading();
		if(errorNo == 401){
			SessionHelper.onSessionExpired(activity.context);
		}
		AppUtils.showToast(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	};

	@Override
	public void a(Object object) {
		if (activity.loadMode == 0) 
			LoadingDialog.dismiss();
		if (activity.loadMode == -1) {
			activity.refreshView.refreshFinish(0);
		}
		// A null reply only shows a message and leaves the current list untouched.
		if (object != null) {
			// In load-more mode the page is appended to collections and the footer ends; otherwise
			// the collection list is replaced.
			List<Collect> page = ResponseParser.parseCollections(object.toString());
			if (activity.loadMode == -2) {
				activity.listView.finishLoading();
				activity.collections.addAll(page);
			} else {
				activity.collections = page;
			}
			// The empty check covers the whole list, so in append mode an empty extra page still
			// shows the rows already loaded.
			if(activity.collections == null || activity.collections.size() == 0){
				activity.showEmptyView();
			}else {
				// Only the new page is compared with pageSize. With pageSize 10, a page of 10
				// keeps loading enabled, while a page of 7 shows the no-more footer.
				if(page.size() >= activity.pageSize){
					activity.listView.setHasMoreData(true);
				}else {					
					activity.listView.setMore("没有更多收藏了");
					activity.listView.setHasMoreData(false);						
				}
				AppUtils.log("返回："	+ activity.collections.size());
								
				activity.collectionAdapter.setData(activity.collections);
				activity.collectionAdapter.notifyDataSetChanged();
			}				
		} else {
			AppUtils.showMessage("数据异常，获取收藏失败！");
		}
		super.a(object);
		
	}

}

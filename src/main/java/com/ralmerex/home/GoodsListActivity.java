/*
 * Loads the category tree and shows it as one flat list, each parent row followed by its indented
 * child rows. rows maps every list position back to {parent index, child index or -1}.
 * createContentView builds rows in the same order as the names. A tap opens GoodsActivity with the
 * tapped category's id, its list of siblings and its index in that list.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.online.BaseActivity;
import com.ralmerex.adapter.StringListAdapter;
import com.ralmerex.api.PrefsUtils;
import com.ralmerex.api.ResponseParser;
import com.ralmerex.model.Category;
import com.ralmerex.myview.LoadingPage;

import net.afinal.d_2;
import net.afinal.f.a_2;
import net.afinal.f.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类页(启动页)：每个父分类后列出其子分类
 */
public class GoodsListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	List<Category> parents; // 父分类列表
	private final List<int[]> rows = new ArrayList<int[]>(); // 每行的{父分类索引, 子分类索引(父分类行为-1)}

	@Override
	protected void initTitleBar() {
		titleText.setText("商品分类");
	}

	@Override
	protected LoadingPage.LoadResult loadStatus() {
		new d_2().b("https://api.shop.example/api/Goods/GetCategories", PrefsUtils.getToken(), new b_2(),
				new a_2<Object>() {

					@Override
					public void a(Object t) {
						parents = ResponseParser.parseCategories((String) t);
					}
				});
		// If the callback has not stored a result, parents is null and the error page shows. An
		// empty list shows the empty page.
		if (parents == null) {
			return LoadingPage.LoadResult.ERROR;
		}
		return parents.isEmpty() ? LoadingPage.LoadResult.EMPTY : LoadingPage.LoadResult.SUCCESS;
	}

	@Override
	protected View createContentView() {
		// classify_accost is the index of the parent to open at. A value past the last parent
		// leaves open at 0.
		int accost = getIntent().getIntExtra("classify_accost", 0);
		int open = 0; // 打开时定位到的行
		List<String> names = new ArrayList<String>();
		// rows is cleared so that rebuilding the content view does not keep old positions.
		rows.clear();
		for (int i = 0; i < parents.size(); i++) {
			// open gets the row index of that parent, counting the child rows above it. For
			// example, parents with 2 and 1 children and accost 2 give open 5, from the rows P0,
			// c, c, P1, c, P2.
			if (i == accost) {
				open = rows.size();
			}
			rows.add(new int[] { i, -1 });
			names.add(parents.get(i).getCate_name());
			List<Category> children = parents.get(i).getChildren();
			for (int j = 0; children != null && j < children.size(); j++) {
				rows.add(new int[] { i, j });
				// The four spaces only indent the displayed name. Row data comes from rows, not
				// from the text.
				names.add("    " + children.get(j).getCate_name());
			}
		}
		StringListAdapter adapter = new StringListAdapter(this);
		adapter.setItems(names.toArray(new String[0]));
		adapter.setSelectedIndex(open);
		ListView listView = new ListView(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setSelection(open);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int[] row = rows.get(position);
		Category p = parents.get(row[0]);
		boolean child = row[1] != -1; // 子分类进分类页,父分类进无分类页
		// For a child row, the siblings are the parent's children and the index is row[1]. For a
		// parent row, the siblings are all parents and the index is row[0]. For example, row {1,
		// 0} sends the first child of parent 1 with position 0.
		List<Category> list = child ? p.getChildren() : parents;
		int index = child ? row[1] : row[0];
		Intent intent = new Intent(this, GoodsActivity.class);
		intent.putExtra("cate_id", list.get(index).getCate_id());
		// Copied into an ArrayList so the list can go as a Serializable extra; Category is
		// Serializable.
		intent.putExtra("children", new ArrayList<Category>(list));
		intent.putExtra("position", index);
		if (child) {
			// Only child rows carry their parent's cate_id, as pCateId.
			intent.putExtra("pCateId", p.getCate_id());
		}
		startActivity(intent);
	}
}

/*
 * Serializable category node whose children list holds nested categories of the same type, parsed
 * recursively by ResponseParser.
 */
package com.ralmerex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类
 */
public class Category implements Serializable {
	private int cate_id;
	private String cate_name;
	/**
	 * Null when the JSON has no children member; GoodsListActivity then adds no child rows for
	 * that parent.
	 */
	private List<Category> children;

	public int getCate_id() { return cate_id; }
	public void setCate_id(int cate_id) { this.cate_id = cate_id; }
	public String getCate_name() { return cate_name; }
	public void setCate_name(String cate_name) { this.cate_name = cate_name; }
	public List<Category> getChildren() { return children; }
}

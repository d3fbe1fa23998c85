/*
 * Serializable favourite entry with getters only, so its fields change only when ResponseParser
 * fills them from JSON members with the same names.
 */
package com.ralmerex.model;

import java.io.Serializable;

/**
 * 收藏
 */
public class Collect implements Serializable {
	private int collect_id;
	private int goods_id;
	private String goods_name;
	private double price;

	public int getCollect_id() { return collect_id; }
	public int getGoods_id() { return goods_id; }
	public String getGoods_name() { return goods_name; }
	public double getPrice() { return price; }
}

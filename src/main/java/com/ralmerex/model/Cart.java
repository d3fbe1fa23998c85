/*
 * Serializable cart line, filled from JSON by ResponseParser.parseCarts. Only nums, store_num and
 * isOk have setters, so the other fields change only through parsing.
 */
package com.ralmerex.model;

import java.io.Serializable;

/**
 * 购物车条目
 */
public class Cart implements Serializable {
	private int cart_id;
	private int goods_id;
	private String goods_name;
	private double cprice;
	private int nums;
	private int store_num;
	/**
	 * An int rather than a boolean, so the JSON value must be numeric.
	 */
	private int isOk;

	public int getCart_id() { return cart_id; }
	public int getGoods_id() { return goods_id; }
	public String getGoods_name() { return goods_name; }
	public double getCprice() { return cprice; }
	public int getNums() { return nums; }
	public void setNums(int nums) { this.nums = nums; }
	public int getStore_num() { return store_num; }
	public void setStore_num(int store_num) { this.store_num = store_num; }
	public int getIsOk() { return isOk; }
	public void setIsOk(int isOk) { this.isOk = isOk; }
}

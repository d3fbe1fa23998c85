/*
 * Serializable product with getters only, filled by ResponseParser. Being Serializable lets
 * ProductDetailActivity receive it as the pro extra.
 */
package com.ralmerex.model;

import java.io.Serializable;

/**
 * 商品
 */
public class Product implements Serializable {
	private int goods_id;
	private String goods_name;
	private double price;
	private String goods_img;
	/**
	 * A non-empty gift makes ProductAdapter add a gift row right after this product's row.
	 */
	private String gift;
	private int cate_id;
	private int pltself;
	private int reserved;
	private int starlev;

	public int getGoods_id() { return goods_id; }
	public String getGoods_name() { return goods_name; }
	public double getPrice() { return price; }
	public String getGoods_img() { return goods_img; }
	public String getGift() { return gift; }
	public int getCate_id() { return cate_id; }
	public int getPltself() { return pltself; }
	public int getReserved() { return reserved; }
	public int getStarlev() { return starlev; }
}

/*
 * Serializable record of one price-add subscription: subscription, user and category ids, the
 * added price and its mode, readable only through getters.
 */
package com.ralmerex.model;

import java.io.Serializable;

/**
 * 加价订阅
 */
public class Subscribe implements Serializable {
	private int subscribe_id;
	private int user_id;
	private int cate_id;
	private double addprice;
	private int addprice_mode;

	public int getSubscribe_id() { return subscribe_id; }
	public int getUser_id() { return user_id; }
	public int getCate_id() { return cate_id; }
	public double getAddprice() { return addprice; }
	public int getAddprice_mode() { return addprice_mode; }
}

/*
 * Sample address tree in parallel arrays: a province index selects its row of cities, and province
 * plus city index select its districts.
 */
package com.ralmerex.myview.wheelcity;

/**
 * 省、市、区县：cities[省]，districts[省][市]
 */
public class CityData {
	public static String[] provinces = { "江苏省", "浙江省", "广东省" };
	public static String[][] cities = { { "南京市", "苏州市" }, { "宁波市", "杭州市" }, { "广州市", "深圳市" } };
	public static String[][][] districts = {
			{ { "玄武区", "鼓楼区" }, { "姑苏区", "吴中区" } },
			{ { "海曙区", "鄞州区" }, { "上城区", "西湖区", "滨江区" } },
			{ { "天河区", "越秀区" }, { "福田区", "南山区" } } };
}

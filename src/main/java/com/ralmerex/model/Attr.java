/*
 * Serializable bean for one filter attribute. ResponseParser fills it from JSON members whose
 * names equal the field names, so renaming a field stops that field from being filled. attrValues
 * holds the attribute's values and is parsed element by element as AttrValue objects. Of these
 * fields, AttrFilterAdapter reads only attr_name and attrValues.
 */
package com.ralmerex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选属性
 */
public class Attr implements Serializable {
	private int attr_id;
	private String attr_name;
	private String alias;
	private int attr_type;
	private int ctype;
	private int input_type;
	private String intro;
	private int is_delete;
	/**
	 * A String field, so a numeric JSON value arrives as its text.
	 */
	private String last_modify;
	private int sort_order;
	/**
	 * Stays null when the JSON has no attrValues member; AttrFilterAdapter then shows no values
	 * for that row.
	 */
	private List<AttrValue> attrValues;

	public int getAttr_id() { return attr_id; }
	public void setAttr_id(int attr_id) { this.attr_id = attr_id; }
	public String getAttr_name() { return attr_name; }
	public void setAttr_name(String attr_name) { this.attr_name = attr_name; }
	public String getAlias() { return alias; }
	public void setAlias(String alias) { this.alias = alias; }
	public int getAttr_type() { return attr_type; }
	public void setAttr_type(int attr_type) { this.attr_type = attr_type; }
	public int getCtype() { return ctype; }
	public void setCtype(int ctype) { this.ctype = ctype; }
	public int getInput_type() { return input_type; }
	public void setInput_type(int input_type) { this.input_type = input_type; }
	public String getIntro() { return intro; }
	public void setIntro(String intro) { this.intro = intro; }
	public int getIs_delete() { return is_delete; }
	public void setIs_delete(int is_delete) { this.is_delete = is_delete; }
	public String getLast_modify() { return last_modify; }
	public void setLast_modify(String last_modify) { this.last_modify = last_modify; }
	public int getSort_order() { return sort_order; }
	public void setSort_order(int sort_order) { this.sort_order = sort_order; }
	public List<AttrValue> getAttrValues() { return attrValues; }
	public void setAttrValues(List<AttrValue> attrValues) { this.attrValues = attrValues; }
}

/*
 * Serializable user profile filled by ResponseParser.parseLoadUserInfo from a single JSON object,
 * matching members to these camel-case field names. Only userId and userName have setters.
 */
package com.ralmerex.model;

import java.io.Serializable;

/**
 * 用户资料
 */
public class MusUsersEntity implements Serializable {
	private int userId;
	private String userName;
	/**
	 * An int, read with getInt. This class defines no meaning for its values.
	 */
	private int sex;
	/**
	 * A String field, so whatever the JSON holds here arrives as text.
	 */
	private String birthday;
	private String idcard;
	private String companyName;
	private String province;
	private String city;
	private String county;
	private String addr;
	private String mobile;
	private String qq;
	private String email;
	private String avatar;
	private String wxInfo;

	public int getUserId() { return userId; }
	public void setUserId(int userId) { this.userId = userId; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public int getSex() { return sex; }
	public String getBirthday() { return birthday; }
	public String getIdcard() { return idcard; }
	public String getCompanyName() { return companyName; }
	public String getProvince() { return province; }
	public String getCity() { return city; }
	public String getCounty() { return county; }
	public String getAddr() { return addr; }
	public String getMobile() { return mobile; }
	public String getQq() { return qq; }
	public String getEmail() { return email; }
	public String getAvatar() { return avatar; }
	public String getWxInfo() { return wxInfo; }
}

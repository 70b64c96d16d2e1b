/*
 * Serializable user-detail record whose string fields all start as empty strings rather than null,
 * so any getter returns "" until its setter runs. Every setter stores its argument as given, null
 * included, which then replaces the empty default. The fields are package-private and the class is
 * not final, so code in the same package and subclasses can also read them directly.
 */
package com.drabera.weibo.javabean;

import java.io.Serializable;

/**
 * <p>
 * 用户信息
 *
 */
public class UserDetailBean implements Serializable {

	/**
	 * 用户id
	 */
	String id = "";

	/**
	 * 标题
	 */
	String title = "";

	/**
	 * 作者
	 */
	String author = "";

	/**
	 * 来源
	 */
	String source = "";

	/**
	 * 描述
	 */
	String summary = "";

	/**
	 * 内容
	 */
	String content = "";

	/**
	 * 图片网址
	 */
	String url = "";

	/**
	 * 图片
	 */
	String picUrl = "";

	/**
	 * 时间
	 */
	String time = "";

	/**
	 * 类型
	 */
	String type = "";

	/**
	 * 状态
	 */
	String status = "";

	/**
	 * 种类
	 */
	String category = "";

	/**
	 * 标签
	 */
	String tag = "";
	/**
	 * 个数
	 */
	String count = "";
	/**
	 * 额外
	 */
	String extra = "";

	/**
	 * 电话
	 */
	String phone = "";

	/**
	 * 邮箱
	 */
	String email = "";

	/**
	 * 地址
	 */
	String address = "";

	/**
	 * 城市
	 */
	String city = "";

	/**
	 * 省份
	 */
	String province = "";

	/**
	 * 备注
	 */
	String remark = "";

	/**
	 * 版本
	 */
	String version = "";

	/**
	 * 令牌
	 */
	String token = "";

	/**
	 * 钥匙
	 */
	String key = "";

	/**
	 * 级别
	 */
	String level = "";

	/**
	 * 代号
	 */
	String code = "";

	/**
	 * 额外
	 */
	String extra2 = "";

	/**
	 * Returns "" on a fresh instance; after that, it returns whatever setId last stored, null
	 * included.
	 */
	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Reads picUrl, which is a separate field from the one setUrl writes, so setting one leaves
	 * the other unchanged.
	 */
	public final String getPicUrl() {
		return picUrl;
	}

	public final void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public final String getCategory() {
		return category;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getLevel() {
		return level;
	}

	public final void setLevel(String level) {
		this.level = level;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	/**
	 * From here to the end of the class, no setter has a matching getter, so these values can be
	 * read only through direct field access. extra2 is also separate from the extra field that
	 * setExtra writes.
	 */
	public final void setExtra2(final String extra2) {
		this.extra2 = extra2;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final void setSource(final String source) {
		this.source = source;
	}

	public final void setSummary(final String summary) {
		this.summary = summary;
	}

	public final void setContent(final String content) {
		this.content = content;
	}

	public final void setUrl(final String url) {
		this.url = url;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final void setCount(String count) {
		this.count = count;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final void setProvince(String province) {
		this.province = province;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	/**
	 * Like the other setters, this stores the string without any check, so an empty or null key
	 * replaces the default.
	 */
	public final void setKey(String key) {
		this.key = key;
	}
}

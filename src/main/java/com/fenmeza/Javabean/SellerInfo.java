/*
 * Holds one seller record with every value kept as a String, including the Baidu latitude,
 * longitude and location name. Next to each private value sits a public string field holding its
 * key name, spelled exactly like the value's field name. Accessors are plain getters and setters
 * with no validation. toString dumps every value except categoryPropertyStr.
 */
package com.fenmeza.Javabean;

import java.io.Serializable;

public class SellerInfo implements Serializable {

	/**
	 * Fixed serialization version; serialized instances stay readable only while this value is
	 * left unchanged.
	 */
	private static final long serialVersionUID = -3296060157042776873L;

	/**
	 * Instance-level, non-final key names, one per value field. Because they are not transient,
	 * they are serialized with each object along with the values.
	 */
	public String Id = "id";
	public String Fullname = "fullname";
	public String Shortname = "shortname";
	public String Isspecialize = "isspecialize";
	public String Address = "address";
	public String Telephone = "telephone";
	public String Image_path = "image_path";
	public String Image_name = "image_name";
	public String Isrecommend = "isrecommend";
	public String Istrust = "istrust";
	public String Evaluate = "evaluate";
	public String Property_value = "property_value";
	public String Auto_relation = "auto_relation";
	public String Dis = "dis";
	public String Baidu_location_lat = "baidu_location_lat";
	public String Baidu_location_lng = "baidu_location_lng";
	public String Baidu_location= "baidu_location";
	public String Level = "level";
	public String Cwx_score = "cwx_score";


	/**
	 * This is the only value that starts non-null. A fresh SellerInfo returns an empty string from
	 * getDis, while every other getter returns null until its setter is called.
	 */
	private String dis = "";
	private String id;
	/* 商家id */
	private String fullname;
	/* 商家名称 */
	private String shortname;
	/* 商家简称 */
	private String isspecialize;
	private String address;
	/* 商家地址 */
	private String telephone;
	/* 商家手机号 */
	private String image_path;
	/* 商家图片地址 */
	private String image_name;
	/* 商家图片名称 */
	private String isrecommend;
	private String istrust;
	private String evaluate;
	private String property_value;
	private String auto_relation;
	/**
	 * Coordinates are stored as text, so callers must parse them before any numeric use; no format
	 * is checked here.
	 */
	private String baidu_location_lat;
	private String baidu_location_lng;
	/* 百度云定位点 */
	private String baidu_location;
	/* 百度云对应名称 */
	private String level;
	private String cwx_score;
	/**
	 * Key name and value for the category property string. They are declared apart from the other
	 * pairs but follow the same pattern.
	 */
	public String CategoryPropertyStr = "categoryPropertyStr";
	private String categoryPropertyStr;

	public String getCategoryPropertyStr() {
		return categoryPropertyStr;
	}

	public void setCategoryPropertyStr(String categoryPropertyStr) {
		this.categoryPropertyStr = categoryPropertyStr;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public String getIsspecialize() {
		return isspecialize;
	}

	public void setIsspecialize(String isspecialize) {
		this.isspecialize = isspecialize;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getImage_path() {
		return image_path;
	}

	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}

	public String getImage_name() {
		return image_name;
	}

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}

	public String getIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(String isrecommend) {
		this.isrecommend = isrecommend;
	}

	public String getIstrust() {
		return istrust;
	}

	public void setIstrust(String istrust) {
		this.istrust = istrust;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}

	public String getProperty_value() {
		return property_value;
	}

	public void setProperty_value(String property_value) {
		this.property_value = property_value;
	}

	public String getAuto_relation() {
		return auto_relation;
	}

	public void setAuto_relation(String auto_relation) {
		this.auto_relation = auto_relation;
	}

	/**
	 * Returns "" rather than null when setDis was never called, unless null was set explicitly.
	 */
	public String getDis() {
		return dis;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}

	public String getBaidu_location_lat() {
		return baidu_location_lat;
	}

	public void setBaidu_location_lat(String baidu_location_lat) {
		this.baidu_location_lat = baidu_location_lat;
	}

	public String getBaidu_location_lng() {
		return baidu_location_lng;
	}

	public void setBaidu_location_lng(String baidu_location_lng) {
		this.baidu_location_lng = baidu_location_lng;
	}

	public String getBaidu_location() {
		return baidu_location;
	}

	public void setBaidu_location(String baidu_location) {
		this.baidu_location = baidu_location;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getCwx_score() {
		return cwx_score;
	}

	public void setCwx_score(String cwx_score) {
		this.cwx_score = cwx_score;
	}

	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Concatenates every value field with its name, leaving out categoryPropertyStr and the
	 * key-name fields. Unset values print as "null", except dis, which prints empty.
	 */
	@Override
	public String toString() {
		return "SellerInfo [id=" + id + ", fullname=" + fullname
				+ ", shortname=" + shortname + ", isspecialize=" + isspecialize
				+ ", address=" + address + ", telephone=" + telephone
				+ ", image_path=" + image_path + ", image_name=" + image_name
				+ ", isrecommend=" + isrecommend + ", istrust=" + istrust
				+ ", evaluate=" + evaluate + ", property_value="
				+ property_value + ", auto_relation=" + auto_relation
				+ ", dis=" + dis + ", baidu_location_lat=" + baidu_location_lat
				+ ", baidu_location_lng=" + baidu_location_lng
				+ ", baidu_location=" + baidu_location + ", level=" + level
				+ ", cwx_score=" + cwx_score + "]";
	}
}

/*
 * Holds one article or case entry. Most fields are Strings; column_level1, column_level2 and
 * isapptop are ints. Only some fields have a key constant, so code that copies fields through the
 * constants covers just that subset. Serializable lets a whole entry be stored or passed on.
 */
package com.fenmeza.Javabean;

import java.io.Serializable;

/**
 * An article or case of the news lists. Title, Summary, Type, Image_name, Image_path and UID are
 * the my_collection columns (uid holds ids); Column_level1, Column_level2 and Isapptop are JSON keys.
 */
public class ContentFinalPage implements Serializable {

	/**
	 * Fixed at 1 so that serialized entries stay readable after compatible changes such as adding
	 * a field. Changing a field's type still makes reading older data fail.
	 */
	private static final long serialVersionUID = 1L;

	public static final String Title = "title";
	public static final String Summary = "summary";
	public static final String Type = "type";
	public static final String Image_name = "image_name";
	public static final String Image_path = "image_path";
	/**
	 * No field is named uid; of the constants, only this one has no field of the same name.
	 */
	public static final String UID = "uid";
	public static final String Column_level1 = "column_level1";
	public static final String Column_level2 = "column_level2";
	public static final String Isapptop = "isapptop";

	/**
	 * id and ids are separate fields, and setting one leaves the other unchanged.
	 */
	private String id;
	private String ids;
	private String title;
	private String summary;
	private String type;
	private String image_path;
	private String image_name;
	/**
	 * editorname, addtime_str, sign_id and property_value have no key constant. They are filled
	 * only by explicit setter calls and are otherwise null.
	 */
	private String editorname;
	private String addtime_str;
	private String sign_id;
	private String property_value;
	/**
	 * These three ints read 0 until they are set, so an absent value and a stored 0 look the same.
	 */
	private int column_level1;
	private int column_level2;
	private int isapptop;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getEditorname() {
		return editorname;
	}

	public void setEditorname(String editorname) {
		this.editorname = editorname;
	}

	public String getAddtime_str() {
		return addtime_str;
	}

	public void setAddtime_str(String addtime_str) {
		this.addtime_str = addtime_str;
	}

	public String getSign_id() {
		return sign_id;
	}

	public void setSign_id(String sign_id) {
		this.sign_id = sign_id;
	}

	public String getProperty_value() {
		return property_value;
	}

	public void setProperty_value(String property_value) {
		this.property_value = property_value;
	}

	public int getColumn_level1() {
		return column_level1;
	}

	public void setColumn_level1(int column_level1) {
		this.column_level1 = column_level1;
	}

	public int getColumn_level2() {
		return column_level2;
	}

	public void setColumn_level2(int column_level2) {
		this.column_level2 = column_level2;
	}

	public int getIsapptop() {
		return isapptop;
	}

	public void setIsapptop(int isapptop) {
		this.isapptop = isapptop;
	}
}

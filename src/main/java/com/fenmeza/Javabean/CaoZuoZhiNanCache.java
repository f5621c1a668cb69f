/*
 * Holds one cached guide row as four strings with plain accessors. Each constant matches its
 * field's name, so a row's columns map one to one onto the setters.
 */
package com.fenmeza.Javabean;

/**
 * A cached operation-guide entry, a row of CaoZuoZhiNanCache; the constants are its column names.
 */
public class CaoZuoZhiNanCache {

	public static final String Id = "id";
	public static final String Categoryid = "categoryid";
	public static final String Content = "content";
	public static final String Title = "title";

	/**
	 * id is text, not a number, and every field stays null until it is set.
	 */
	private String id;
	private String categoryid;
	private String content;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

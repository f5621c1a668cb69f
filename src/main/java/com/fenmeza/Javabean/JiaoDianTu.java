/*
 * Holds one focus picture as five Strings with plain accessors. image_path and image_name are kept
 * apart, and nothing here joins them.
 */
package com.fenmeza.Javabean;

/**
 * A focus picture of /appFocusPic/picList.json. type is numeric text ("1" marks the activity).
 */
public class JiaoDianTu {

	/**
	 * type is text, so test it with "1".equals(type), which is also false on null, rather than
	 * parsing it.
	 */
	private String type;
	private String title;
	private String url;
	private String image_path;
	private String image_name;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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
}

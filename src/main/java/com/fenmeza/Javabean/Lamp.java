/*
 * Holds one warning lamp as seven String fields, each with a matching key constant, plus plain
 * accessors and no logic.
 */
package com.fenmeza.Javabean;

/**
 * A warning lamp; the constants are its JSON keys.
 */
public class Lamp {

	/**
	 * Each constant's value equals its field's name, so the keys line up one for one with the
	 * setters.
	 */
	public static final String Id = "id";
	public static final String Title = "title";
	public static final String Content = "content";
	public static final String Image_prefix = "image_prefix";
	public static final String Image_suffix = "image_suffix";
	public static final String Shape = "shape";
	public static final String Dt = "dt";

	private String id;
	private String title;
	private String content;
	/**
	 * The image is kept as a prefix and a suffix. Nothing here joins them, and each stays null
	 * until it is set.
	 */
	private String image_prefix;
	private String image_suffix;
	private String shape;
	/**
	 * dt is kept as an unparsed String, so any date or number it holds must be converted by the
	 * caller.
	 */
	private String dt;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage_prefix() {
		return image_prefix;
	}

	public void setImage_prefix(String image_prefix) {
		this.image_prefix = image_prefix;
	}

	public String getImage_suffix() {
		return image_suffix;
	}

	public void setImage_suffix(String image_suffix) {
		this.image_suffix = image_suffix;
	}

	public String getShape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public String getDt() {
		return dt;
	}

	public void setDt(String dt) {
		this.dt = dt;
	}
}

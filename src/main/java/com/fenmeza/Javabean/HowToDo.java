package com.fenmeza.Javabean;

/**
 * A "how to do" entry of the emergency knowledge; the constants are its JSON keys.
 * images is an image URI (e.g. assets://...).
 */
public class HowToDo {

	public static final String Id = "id";
	public static final String Title_1 = "title_1";
	public static final String Summary = "summary";
	public static final String Images = "images";

	private String id;
	private String title_1;
	private String summary;
	private String images;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle_1() {
		return title_1;
	}

	public void setTitle_1(String title_1) {
		this.title_1 = title_1;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}
}

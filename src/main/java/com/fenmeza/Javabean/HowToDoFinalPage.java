package com.fenmeza.Javabean;

/**
 * A chapter of a "how to do" page; the constants are its JSON keys.
 */
public class HowToDoFinalPage {

	public static final String ID = "id";
	public static final String Title = "title";
	public static final String Apphtmlurl = "apphtmlurl";

	private String id;
	private String title;
	private String apphtmlurl;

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

	public String getApphtmlurl() {
		return apphtmlurl;
	}

	public void setApphtmlurl(String apphtmlurl) {
		this.apphtmlurl = apphtmlurl;
	}
}

package com.fenmeza.Javabean;

/**
 * A brand filter of the frequent problems: a category property that may be hot; the constants
 * are its JSON keys.
 */
public class WenTiFilter extends CategoryProperty {

	public static final String Id = "id";
	public static final String Categoryid = "categoryid";
	public static final String Category_sign = "category_sign";
	public static final String Property = "property";
	public static final String Parentid = "parentid";
	public static final String Iscategory = "iscategory";
	public static final String Sign = "sign";
	public static final String Alpha = "alpha";
	public static final String Sort = "sort";
	public static final String Code = "code";
	public static final String Status = "status";
	public static final String Ishot = "ishot";

	private String ishot;

	public String getIshot() {
		return ishot;
	}

	public void setIshot(String ishot) {
		this.ishot = ishot;
	}
}

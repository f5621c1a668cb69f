package com.fenmeza.Javabean;

/**
 * A brand filter of the frequent problems; the constants are its JSON keys.
 */
public class WenTiFilter {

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

	private String id;
	private String categoryid;
	private String category_sign;
	private String property;
	private String parentid;
	private String iscategory;
	private String sign;
	private String alpha;
	private String sort;
	private String code;
	private String status;
	private String ishot;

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

	public String getCategory_sign() {
		return category_sign;
	}

	public void setCategory_sign(String category_sign) {
		this.category_sign = category_sign;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getIscategory() {
		return iscategory;
	}

	public void setIscategory(String iscategory) {
		this.iscategory = iscategory;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getAlpha() {
		return alpha;
	}

	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIshot() {
		return ishot;
	}

	public void setIshot(String ishot) {
		this.ishot = ishot;
	}
}

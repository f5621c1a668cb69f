package com.fenmeza.Javabean;

/**
 * One operation of the guide for a car model: a way of the guide together with the name of its
 * category; the constants are its JSON keys.
 */
public class CaoZuoZhiNan extends AutoOperationGuideCategoryList {

	public static final String Category = "category";

	private String category;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}

package com.fenmeza.Javabean;

/**
 * A row of car_brand in CarDB.db; the constants are its column names. alpha is the pinyin
 * used for the index.
 */
public class CarBrand {

	public static final String Name = "name";
	public static final String Alpha = "alpha";
	public static final String ID = "id";

	private String name;
	private String alpha;
	private int id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlpha() {
		return alpha;
	}

	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}

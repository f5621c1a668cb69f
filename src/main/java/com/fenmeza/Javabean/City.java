package com.fenmeza.Javabean;

/**
 * A row of the city table; ID and Name are the column names.
 */
public class City {

	public static final String ID = "id";
	public static final String Name = "name";

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

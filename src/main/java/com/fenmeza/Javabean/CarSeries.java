package com.fenmeza.Javabean;

/**
 * A row of car_series in CarDB.db; ID and Name are its column names.
 */
public class CarSeries {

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

package com.fenmeza.Javabean;

import java.util.ArrayList;

/**
 * A row of the province table with its cities; ID and Name are the column names.
 */
public class Province {

	public static final String ID = "id";
	public static final String Name = "name";

	private int id;
	private String name;
	private ArrayList<City> cityList;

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

	public ArrayList<City> getCityList() {
		return cityList;
	}

	public void setCityList(ArrayList<City> cityList) {
		this.cityList = cityList;
	}
}

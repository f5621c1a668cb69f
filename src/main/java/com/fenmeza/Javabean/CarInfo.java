/*
 * Holds one car model: its id and name, its ids for year style, brand, series and factory, and a
 * year-style name that is set separately. No method here checks these ids or resolves them.
 */
package com.fenmeza.Javabean;

/**
 * A car model, a row of car_info in CarDB.db; the constants are its column names.
 * carYearStyleName is not a column: it is filled from car_year_style.
 */
public class CarInfo {

	public static final String ID = "id";
	public static final String Name = "name";
	public static final String YearStyleID = "yearStyleID";
	public static final String BrandID = "brandID";
	public static final String SeriesID = "seriesID";
	public static final String FactoryID = "factoryID";

	/**
	 * Unset ids read 0, so a 0 cannot be told apart from a stored 0.
	 */
	private int id;
	private String name;
	private int yearStyleID;
	private int brandID;
	private int seriesID;
	private int factoryID;
	/**
	 * No constant exists for this field, so code that copies fields by the constants leaves it
	 * null until setCarYearStyleName is called.
	 */
	private String carYearStyleName;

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

	public int getYearStyleID() {
		return yearStyleID;
	}

	public void setYearStyleID(int yearStyleID) {
		this.yearStyleID = yearStyleID;
	}

	public int getBrandID() {
		return brandID;
	}

	public void setBrandID(int brandID) {
		this.brandID = brandID;
	}

	public int getSeriesID() {
		return seriesID;
	}

	public void setSeriesID(int seriesID) {
		this.seriesID = seriesID;
	}

	public int getFactoryID() {
		return factoryID;
	}

	public void setFactoryID(int factoryID) {
		this.factoryID = factoryID;
	}

	public String getCarYearStyleName() {
		return carYearStyleName;
	}

	public void setCarYearStyleName(String carYearStyleName) {
		this.carYearStyleName = carYearStyleName;
	}
}

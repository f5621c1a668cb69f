/*
 * Carries one car between the database and the screens, with a column-name constant and a field
 * for each column. Because the class is Serializable, the whole object can travel as one Intent
 * extra. Identity rests only on id: equals and hashCode ignore every other field.
 */
package com.fenmeza.Javabean;

import java.io.Serializable;

/**
 * One of the user's cars, a row of my_car in FenmeZa.db. The constants are the column names.
 * carData is the registration date ("yyyy-M-d"); json holds the score hints
 * {"chepai","youhao","licheng","riqi"}. Cars are equal when their ids are.
 */
public class MyCar implements Serializable {

	/**
	 * Fixed at 1 so that serialized cars stay readable after compatible field changes. Changing
	 * the value makes cars serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Some key strings differ from their field names (AVG_ECON against the field AVG_Econ), so
	 * column mapping must go through these constants and not through the field names.
	 */
	public static final String ID = "id";
	public static final String CarInfo = "carInfo";
	public static final String Name = "name";
	public static final String IsCurrentCar = "isCurrentCar";
	public static final String AVG_ECON = "AVG_ECON";
	public static final String AVG_NIAN = "AVG_NIAN";
	public static final String TotalDistance = "totalDistance";
	public static final String BrandID = "brandID";
	public static final String SeriesID = "seriesID";
	public static final String Chepai = "chepai";
	public static final String CarInfoID = "carInfoID";
	public static final String CarData = "carData";
	public static final String CarScore = "carScore";
	public static final String Json = "json";

	private int id;
	private String carInfo;
	private String name;
	/**
	 * An int, not a boolean, and this class puts no limit on the values it accepts.
	 */
	private int isCurrentCar;
	private double AVG_Econ;
	/**
	 * A String, unlike the double AVG_Econ, so any numeric use needs parsing first.
	 */
	private String AVG_Nian;
	private float totalDistance;
	private int brandID;
	private int seriesID;
	private int carInfoID;
	private String chepai;
	private String carData;
	private String carScore;
	private String json;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCarInfo() {
		return carInfo;
	}

	public void setCarInfo(String carInfo) {
		this.carInfo = carInfo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsCurrentCar() {
		return isCurrentCar;
	}

	public void setIsCurrentCar(int isCurrentCar) {
		this.isCurrentCar = isCurrentCar;
	}

	public double getAVG_Econ() {
		return AVG_Econ;
	}

	public void setAVG_Econ(double AVG_Econ) {
		this.AVG_Econ = AVG_Econ;
	}

	public String getAVG_Nian() {
		return AVG_Nian;
	}

	public void setAVG_Nian(String AVG_Nian) {
		this.AVG_Nian = AVG_Nian;
	}

	public float getTotalDistance() {
		return totalDistance;
	}

	public void setTotalDistance(float totalDistance) {
		this.totalDistance = totalDistance;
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

	public int getCarInfoID() {
		return carInfoID;
	}

	public void setCarInfoID(int carInfoID) {
		this.carInfoID = carInfoID;
	}

	public String getChepai() {
		return chepai;
	}

	public void setChepai(String chepai) {
		this.chepai = chepai;
	}

	public String getCarData() {
		return carData;
	}

	public void setCarData(String carData) {
		this.carData = carData;
	}

	public String getCarScore() {
		return carScore;
	}

	public void setCarScore(String carScore) {
		this.carScore = carScore;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	/**
	 * Two cars are the same car when their ids are equal, whatever their other fields hold.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof also rejects null, so equals(null) returns false. An instance of a subclass
		// that has the same id counts as equal.
		if (!(o instanceof MyCar)) {
			return false;
		}
		return id == ((MyCar) o).id;
	}

	@Override
	public int hashCode() {
		// Returns the id itself, which keeps hashCode consistent with equals. A HashSet or HashMap
		// can therefore find a stored car through a new MyCar that has only its id set. Changing
		// id while a car sits in a hashed collection leaves it unreachable there.
		return id;
	}
}

/*
 * Holds one history place as a long id, a name, a description and a latitude and longitude pair.
 * Each string constant is the key its field is stored under, so the code that writes the history
 * and the code that reads it must use the same constant for a field.
 */
package com.fenmeza.Javabean;

/**
 * A place picked before for a route; the constants are its JSON keys in the stored history.
 */
public class LuKuangHistory {

	/**
	 * Keys are case-sensitive text, and changing one stops entries stored under the old key from
	 * matching.
	 */
	public static final String ID = "id";
	public static final String Name = "name";
	public static final String Describe = "describe";
	public static final String Lat = "lat";
	public static final String Lng = "lng";

	private long id;
	private String name;
	private String describe;
	/**
	 * Coordinates are plain doubles with no range check, so the setters accept any value.
	 */
	private double lat;
	private double lng;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}

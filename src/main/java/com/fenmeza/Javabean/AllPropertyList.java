/*
 * Holds one property group: its property text and its list of PropertyList1 children, with no
 * logic.
 */
package com.fenmeza.Javabean;

import java.util.ArrayList;

/**
 * A top-level property group; Property and Propertys are its JSON keys.
 */
public class AllPropertyList {

	public static final String Property = "property";
	public static final String Propertys = "propertys";

	private String property;
	/**
	 * Starts null rather than empty until a list is set, so iterating it without a null check
	 * throws.
	 */
	private ArrayList<PropertyList1> propertyList1s;

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public ArrayList<PropertyList1> getPropertyList1s() {
		return propertyList1s;
	}

	public void setPropertyList1s(ArrayList<PropertyList1> propertyList1s) {
		this.propertyList1s = propertyList1s;
	}
}

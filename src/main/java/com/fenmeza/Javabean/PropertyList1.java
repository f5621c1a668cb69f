/*
 * A tree node: each property holds id, property and sign strings plus a list of child nodes of the
 * same type, so nesting can go to any depth.
 */
package com.fenmeza.Javabean;

import java.util.ArrayList;

/**
 * A property with its child properties; Id, Property and Sign are its JSON keys.
 */
public class PropertyList1 {

	public static final String Id = "id";
	public static final String Property = "property";
	public static final String Sign = "sign";

	private String id;
	private String property;
	private String sign;
	/**
	 * Null until setPropertyList1s is called, so code that walks the tree must check it before
	 * iterating. The setter keeps the given list itself, so later changes to that list show up
	 * here.
	 */
	private ArrayList<PropertyList1> propertyList1s;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public ArrayList<PropertyList1> getPropertyList1s() {
		return propertyList1s;
	}

	public void setPropertyList1s(ArrayList<PropertyList1> propertyList1s) {
		this.propertyList1s = propertyList1s;
	}
}

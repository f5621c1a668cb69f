/*
 * Holds one emergency-telephone entry as five strings. Key constants exist only for name,
 * telephone and shortname.
 */
package com.fenmeza.Javabean;

/**
 * An emergency telephone entry; Name, Telephone and Shortname are its JSON keys.
 */
public class Sostelephone {

	public static final String Name = "name";
	public static final String Telephone = "telephone";
	public static final String Shortname = "shortname";

	/**
	 * A String id, unlike the int ids of several other beans in this package; compare it with
	 * equals.
	 */
	private String id;
	private String name;
	private String shortname;
	private String telephone;
	/**
	 * desp has no key constant in this class, like id.
	 */
	private String desp;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getDesp() {
		return desp;
	}

	public void setDesp(String desp) {
		this.desp = desp;
	}
}

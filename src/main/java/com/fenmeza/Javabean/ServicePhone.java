/*
 * Holds three independent strings (a display name, a phone number and a URL) with plain accessors
 * and no check of the number or URL format.
 */
package com.fenmeza.Javabean;

/**
 * A service telephone (insurer, rescue or brand hotline).
 */
public class ServicePhone {

	private String name;
	private String phone;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

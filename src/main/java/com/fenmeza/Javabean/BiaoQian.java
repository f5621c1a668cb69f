package com.fenmeza.Javabean;

/**
 * A tag that can be attached to a question; check marks the chosen one.
 */
public class BiaoQian {

	private String code;
	private String id;
	private String property;
	private boolean check;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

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

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}

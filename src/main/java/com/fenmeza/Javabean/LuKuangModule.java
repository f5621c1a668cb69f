/*
 * Plain data holder for one route entry: start and terminal addresses with their coordinates, a
 * delete flag, the alarm settings on_off, type, alertTime and remind, and an integer tag. Each
 * value is a field behind an unchecked getter and setter. The class can be serialized and
 * shallow-cloned.
 */
package com.fenmeza.Javabean;

import java.io.Serializable;

public class LuKuangModule implements Serializable, Cloneable {

	/**
	 * Each public string holds the key name of one property; for example, StartAddr holds
	 * "startAddr". They are instance fields, not constants, so every object carries its own copy.
	 */
	public String ID = "ID";
	public String IsDelete = "IsDelete";
	public String StartAddr = "startAddr";
	public String StarLat = "StarLat";
	public String StarLng = "StarLng";
	public String TerminalAddr = "terminalAddr";
	public String TerLat = "TerLat";
	public String TerLng = "TerLng";
	public String On_off = "on_off";
	public String Type = "type";
	public String AlertTime = "alertTime";
	public String Tag = "tag";
	public String Remind = "Remind";

	int tag;

	public String getRemind() {
		return remind;
	}

	public void setRemind(String remind) {
		this.remind = remind;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	long id;
	double terLat;
	double terLng;
	/**
	 * Read and written through isDelte and setDelte; its key string is IsDelete.
	 */
	boolean isDelte;
	String startAddr;
	double startLat;
	double startLng;
	String terminalAddr;
	/************* 路线闹钟参数 **************/
	boolean on_off;
	int type;
	String alertTime;
	String remind;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getTerLat() {
		return terLat;
	}

	public void setTerLat(double terLat) {
		this.terLat = terLat;
	}

	public double getTerLng() {
		return terLng;
	}

	public void setTerLng(double terLng) {
		this.terLng = terLng;
	}

	public boolean isDelte() {
		return isDelte;
	}

	public void setDelte(boolean isDelte) {
		this.isDelte = isDelte;
	}

	public String getStartAddr() {
		return startAddr;
	}

	public void setStartAddr(String startAddr) {
		this.startAddr = startAddr;
	}

	public double getStartLat() {
		return startLat;
	}

	public void setStartLat(double startLat) {
		this.startLat = startLat;
	}

	public double getStartLng() {
		return startLng;
	}

	public void setStartLng(double startLng) {
		this.startLng = startLng;
	}

	public String getTerminalAddr() {
		return terminalAddr;
	}

	public void setTerminalAddr(String terminalAddr) {
		this.terminalAddr = terminalAddr;
	}

	public boolean isOn_off() {
		return on_off;
	}

	public void setOn_off(boolean on_off) {
		this.on_off = on_off;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAlertTime() {
		return alertTime;
	}

	public void setAlertTime(String alertTime) {
		this.alertTime = alertTime;
	}

	/**
	 * Object.clone makes a shallow field-by-field copy and succeeds only because the class
	 * implements Cloneable; the copy shares the same String objects as the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Prints the ID key string next to the numeric id; the coordinates, on_off, remind and the
	 * delete flag are left out.
	 */
	@Override
	public String toString() {
		return "LuKuangModule [ID=" + ID + ", id=" + id + ", startAddr="
				+ startAddr + ", terminalAddr=" + terminalAddr + ", type="
				+ type + ", alertTime=" + alertTime + ", tag=" + tag + "]";
	}
}

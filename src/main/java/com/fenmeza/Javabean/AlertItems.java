/*
 * Carries one reminder item between storage and the screens, with a getter and a setter for each
 * field and no logic of its own. The string constants name the keys for reading and writing each
 * field. Every constant equals its field's name except Alarmjson. Values are never checked: flags
 * such as onOff, isDispose, isAutoAdd and isSetting accept any int, and startTime and endTime are
 * free text. Serializable lets a whole instance be stored or passed on.
 */
package com.fenmeza.Javabean;

import java.io.Serializable;

/**
 * A reminder item, one row of alert_items in FenmeZa.db. The constants are the column names;
 * alertTime and repeatDays are milliseconds.
 */
public class AlertItems implements Serializable {

	/**
	 * Fixed at 1 so that serialized items stay readable after compatible changes such as adding a
	 * field. Changing a field's type still makes reading older data fail.
	 */
	private static final long serialVersionUID = 1L;

	public static final String Id = "id";
	public static final String CategoryID = "categoryID";
	public static final String ItemTitle = "itemTitle";
	public static final String MyCarID = "myCarID";
	public static final String AlertTime = "alertTime";
	public static final String Status = "status";
	public static final String OnOff = "onOff";
	public static final String CarBrandID = "carBrandID";
	public static final String IsDispose = "isDispose";
	public static final String Config = "config";
	public static final String NameText = "nameText";
	public static final String StartTime = "startTime";
	public static final String EndTime = "endTime";
	public static final String IsAutoAdd = "isAutoAdd";
	public static final String Tag = "tag";
	public static final String IsAheadTime = "isAheadTime";
	public static final String IsSetting = "isSetting";
	/**
	 * Its value is the all-lowercase "alarmjson", while the field and its accessors use alarmJson.
	 * Anything keyed by this constant has to use the lowercase spelling.
	 */
	public static final String Alarmjson = "alarmjson";
	public static final String RepeatDays = "repeatDays";
	public static final String ItemTitlemodification = "itemTitlemodification";

	/**
	 * Unset ints and longs read 0 and unset Strings read null, because no constructor or
	 * initializer sets them.
	 */
	private int id;
	private int categoryID;
	private String itemTitle;
	private int myCarID;
	/**
	 * This is a long because millisecond times and periods pass the int limit of 2147483647, which
	 * is about 24.8 days.
	 */
	private long alertTime;
	private int status;
	private int onOff;
	private int carBrandID;
	private int isDispose;
	private String config;
	private String nameText;
	private String startTime;
	private String endTime;
	private int isAutoAdd;
	private String tag;
	private int isAheadTime;
	private int isSetting;
	private String alarmJson;
	/**
	 * An item has its own period here, separate from the repeatDays of its category; setting one
	 * does not change the other.
	 */
	private long repeatDays;
	private int itemTitlemodification;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public int getMyCarID() {
		return myCarID;
	}

	public void setMyCarID(int myCarID) {
		this.myCarID = myCarID;
	}

	public long getAlertTime() {
		return alertTime;
	}

	public void setAlertTime(long alertTime) {
		this.alertTime = alertTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getOnOff() {
		return onOff;
	}

	public void setOnOff(int onOff) {
		this.onOff = onOff;
	}

	public int getCarBrandID() {
		return carBrandID;
	}

	public void setCarBrandID(int carBrandID) {
		this.carBrandID = carBrandID;
	}

	public int getIsDispose() {
		return isDispose;
	}

	public void setIsDispose(int isDispose) {
		this.isDispose = isDispose;
	}

	public String getConfig() {
		return config;
	}

	public void setConfig(String config) {
		this.config = config;
	}

	public String getNameText() {
		return nameText;
	}

	public void setNameText(String nameText) {
		this.nameText = nameText;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getIsAutoAdd() {
		return isAutoAdd;
	}

	public void setIsAutoAdd(int isAutoAdd) {
		this.isAutoAdd = isAutoAdd;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getIsAheadTime() {
		return isAheadTime;
	}

	public void setIsAheadTime(int isAheadTime) {
		this.isAheadTime = isAheadTime;
	}

	public int getIsSetting() {
		return isSetting;
	}

	public void setIsSetting(int isSetting) {
		this.isSetting = isSetting;
	}

	public String getAlarmJson() {
		return alarmJson;
	}

	public void setAlarmJson(String alarmJson) {
		this.alarmJson = alarmJson;
	}

	public long getRepeatDays() {
		return repeatDays;
	}

	public void setRepeatDays(long repeatDays) {
		this.repeatDays = repeatDays;
	}

	public int getItemTitlemodification() {
		return itemTitlemodification;
	}

	public void setItemTitlemodification(int itemTitlemodification) {
		this.itemTitlemodification = itemTitlemodification;
	}
}

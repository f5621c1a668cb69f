/*
 * Carries one reminder category between storage and the screens, with a getter and a setter for
 * each private field and no logic of its own. Each field has a string constant whose value is
 * exactly the field's name, so a row can be copied by pairing constants with setters. Nothing
 * checks the values: isRepeat, onOff and isDelete accept any int. Because the class implements
 * Serializable, an instance can be written out whole, for example as a Bundle extra.
 */
package com.fenmeza.Javabean;

import java.io.Serializable;

/**
 * A reminder category, one row of alert_category in remindDB.db. The constants are the
 * column names; repeatDays is a period in milliseconds.
 */
public class AlertCategory implements Serializable {

	/**
	 * Fixed at 1 so that serialized instances stay readable after compatible changes such as
	 * adding a field. An incompatible change, such as changing a field's type, still makes reading
	 * older data fail.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each value here spells its field's name exactly, so renaming a field means changing the
	 * matching constant along with it.
	 */
	public static final String Id = "id";
	public static final String CategoryName = "categoryName";
	public static final String Summary = "summary";
	public static final String RepeatDays = "repeatDays";
	public static final String IsRepeat = "isRepeat";
	public static final String AlertHour = "alertHour";
	public static final String NextAlertTime = "nextAlertTime";
	public static final String NextAlertTitle = "nextAlertTitle";
	public static final String Items = "items";
	public static final String OnOff = "onOff";
	public static final String AlertText = "alertText";
	public static final String Description = "description";
	public static final String DescriptionImage = "descriptionImage";
	public static final String PreAlertTime = "preAlertTime";
	public static final String Config = "config";
	public static final String RepeatDaysText = "repeatDaysText";
	public static final String IsDelete = "isDelete";
	public static final String AddRemindText = "addRemindText";
	public static final String AlarmJson = "alarmJson";

	private int id;
	private String categoryName;
	private String summary;
	/**
	 * This is a long because a period in milliseconds soon passes the int range: 30 days is
	 * 2592000000 ms, which is above Integer.MAX_VALUE (2147483647). Seven days, 604800000 ms,
	 * would still fit in an int.
	 */
	private long repeatDays;
	private int isRepeat;
	private String alertHour;
	private long nextAlertTime;
	private String nextAlertTitle;
	private String items;
	private int onOff;
	private String alertText;
	private String description;
	private String descriptionImage;
	/**
	 * Like repeatDays and nextAlertTime, this is a long, so millisecond values beyond the int
	 * range fit.
	 */
	private long preAlertTime;
	private String config;
	private String repeatDaysText;
	private int isDelete;
	private String addRemindText;
	private String alarmJson;

	/**
	 * No constructor or initializer sets any field, so an unset int or long reads 0 and an unset
	 * String reads null. A 0 from a getter therefore cannot be told apart from a stored 0.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public long getRepeatDays() {
		return repeatDays;
	}

	public void setRepeatDays(long repeatDays) {
		this.repeatDays = repeatDays;
	}

	public int getIsRepeat() {
		return isRepeat;
	}

	public void setIsRepeat(int isRepeat) {
		this.isRepeat = isRepeat;
	}

	public String getAlertHour() {
		return alertHour;
	}

	public void setAlertHour(String alertHour) {
		this.alertHour = alertHour;
	}

	public long getNextAlertTime() {
		return nextAlertTime;
	}

	public void setNextAlertTime(long nextAlertTime) {
		this.nextAlertTime = nextAlertTime;
	}

	public String getNextAlertTitle() {
		return nextAlertTitle;
	}

	public void setNextAlertTitle(String nextAlertTitle) {
		this.nextAlertTitle = nextAlertTitle;
	}

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	public int getOnOff() {
		return onOff;
	}

	public void setOnOff(int onOff) {
		this.onOff = onOff;
	}

	public String getAlertText() {
		return alertText;
	}

	public void setAlertText(String alertText) {
		this.alertText = alertText;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescriptionImage() {
		return descriptionImage;
	}

	public void setDescriptionImage(String descriptionImage) {
		this.descriptionImage = descriptionImage;
	}

	public long getPreAlertTime() {
		return preAlertTime;
	}

	public void setPreAlertTime(long preAlertTime) {
		this.preAlertTime = preAlertTime;
	}

	public String getConfig() {
		return config;
	}

	public void setConfig(String config) {
		this.config = config;
	}

	public String getRepeatDaysText() {
		return repeatDaysText;
	}

	public void setRepeatDaysText(String repeatDaysText) {
		this.repeatDaysText = repeatDaysText;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	public String getAddRemindText() {
		return addRemindText;
	}

	public void setAddRemindText(String addRemindText) {
		this.addRemindText = addRemindText;
	}

	public String getAlarmJson() {
		return alarmJson;
	}

	public void setAlarmJson(String alarmJson) {
		this.alarmJson = alarmJson;
	}
}

/*
 * Holds one emergency-phone row and moves it through Parcels. writeToParcel writes the nine fields
 * in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR is the
 * entry point Android uses to rebuild single instances and arrays.
 */
package com.fenmeza.Javabean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An emergency phone setting, a row of phone_number in FenmeZa.db; the constants are its
 * column names. Parcelable, because lists of it travel in Intent extras.
 */
public class PhoneNumber implements Parcelable {

	public static final String ID = "id";
	public static final String FristPhoneName = "fristPhoneName";
	public static final String SecondPhoneName = "secondPhoneName";
	public static final String PhoneNumber_2 = "phoneNumber";
	public static final String PhoneColor = "phoneColor";
	public static final String ImageName = "imageName";
	public static final String TitleName = "titleName";
	public static final String JsonPath = "json_path";
	public static final String GaoSuORpuTong = "gaosu_putong";

	private int id;
	private String fristPhoneName;
	private String secondPhoneName;
	private String phoneNumber;
	private String phoneColor;
	private String imageName;
	private String titleName;
	private String json_path;
	/**
	 * An int; it is parcelled with writeInt and readInt, not as a string.
	 */
	private int gaosu_putong;

	public PhoneNumber() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: one int, seven strings, one int. If a field
	 * is added, removed or moved in one method but not the other, every later read shifts and
	 * yields wrong values rather than an error.
	 */
	protected PhoneNumber(Parcel in) {
		id = in.readInt();
		fristPhoneName = in.readString();
		secondPhoneName = in.readString();
		phoneNumber = in.readString();
		phoneColor = in.readString();
		imageName = in.readString();
		titleName = in.readString();
		json_path = in.readString();
		gaosu_putong = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(fristPhoneName);
		dest.writeString(secondPhoneName);
		dest.writeString(phoneNumber);
		dest.writeString(phoneColor);
		dest.writeString(imageName);
		dest.writeString(titleName);
		dest.writeString(json_path);
		dest.writeInt(gaosu_putong);
	}

	@Override
	public int describeContents() {
		// 0 means the contents hold no file descriptors.
		return 0;
	}

	/**
	 * Android looks this field up by the exact name CREATOR when unparcelling, for example when
	 * reading a list from Intent extras. It must stay public, static and final.
	 */
	public static final Parcelable.Creator<PhoneNumber> CREATOR = new Parcelable.Creator<PhoneNumber>() {
		@Override
		public PhoneNumber createFromParcel(Parcel in) {
			return new PhoneNumber(in);
		}

		@Override
		public PhoneNumber[] newArray(int size) {
			// Only allocates the array; its elements stay null until createFromParcel fills them.
			return new PhoneNumber[size];
		}
	};

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFristPhoneName() {
		return fristPhoneName;
	}

	public void setFristPhoneName(String fristPhoneName) {
		this.fristPhoneName = fristPhoneName;
	}

	public String getSecondPhoneName() {
		return secondPhoneName;
	}

	public void setSecondPhoneName(String secondPhoneName) {
		this.secondPhoneName = secondPhoneName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneColor() {
		return phoneColor;
	}

	public void setPhoneColor(String phoneColor) {
		this.phoneColor = phoneColor;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getJson_path() {
		return json_path;
	}

	public void setJson_path(String json_path) {
		this.json_path = json_path;
	}

	public int getGaosu_putong() {
		return gaosu_putong;
	}

	public void setGaosu_putong(int gaosu_putong) {
		this.gaosu_putong = gaosu_putong;
	}
}

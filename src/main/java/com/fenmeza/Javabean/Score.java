/*
 * Maps a score-table row onto fields: one name string and five ints, with a constant for each
 * column name. A row is read or written field by field through these constants, so a column rename
 * must change both the constant and the schema.
 */
package com.fenmeza.Javabean;

/**
 * One row of the score table in FenmeZa.db; the constants are its column names.
 */
public class Score {

	public static final String ItemName = "itemName";
	public static final String ItemCategory = "itemCategory";
	/**
	 * The key text is spelled "itemSorce", like the field, and queries must use exactly this
	 * spelling.
	 */
	public static final String ItemSorce = "itemSorce";
	public static final String IsSetting = "isSetting";
	public static final String Expire = "expire";
	public static final String ReturnActivity = "returnActivity";

	private String itemName;
	/**
	 * itemCategory, isSetting and expire are plain ints; nothing here sets a range for them.
	 */
	private int itemCategory;
	private int itemSorce;
	private int isSetting;
	private int expire;
	private int returnActivity;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public int getItemCategory() {
		return itemCategory;
	}

	public void setItemCategory(int itemCategory) {
		this.itemCategory = itemCategory;
	}

	public int getItemSorce() {
		return itemSorce;
	}

	public void setItemSorce(int itemSorce) {
		this.itemSorce = itemSorce;
	}

	public int getIsSetting() {
		return isSetting;
	}

	public void setIsSetting(int isSetting) {
		this.isSetting = isSetting;
	}

	public int getExpire() {
		return expire;
	}

	public void setExpire(int expire) {
		this.expire = expire;
	}

	public void setReturnActivity(int returnActivity) {
		this.returnActivity = returnActivity;
	}
}

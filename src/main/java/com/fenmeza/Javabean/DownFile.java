/*
 * Mirrors one FILEDOWN row in memory, with a getter and a setter for each column and no logic.
 * Field names match the column names apart from case, except suffix, which corresponds to
 * DOWNSUFFIX.
 */
package com.fenmeza.Javabean;

/**
 * An offline data package, one row of FILEDOWN. state: 0 not started, 1 paused,
 * 2 downloading, 3 finished, 4 waiting.
 */
public class DownFile {

	/**
	 * Holds the row's primary key. Inserting a second record with the same value conflicts with
	 * the existing row.
	 */
	private int _ID;
	private String name;
	private String description;
	private String pakageName;
	private String downUrl;
	private String downPath;
	private String suffix;
	private String timestamp;
	private int state;
	/**
	 * downLength and totalLength are longs, as the INTEGER columns allow, so sizes over 2147483647
	 * bytes fit. For example, 512 of 2048 bytes is a quarter done. totalLength stays 0 until it is
	 * set, so integer division by it without a check throws ArithmeticException.
	 */
	private long downLength;
	private long totalLength;

	public int get_ID() {
		return _ID;
	}

	public void set_ID(int _ID) {
		this._ID = _ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPakageName() {
		return pakageName;
	}

	public void setPakageName(String pakageName) {
		this.pakageName = pakageName;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getDownPath() {
		return downPath;
	}

	public void setDownPath(String downPath) {
		this.downPath = downPath;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getDownLength() {
		return downLength;
	}

	public void setDownLength(long downLength) {
		this.downLength = downLength;
	}

	public long getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}
}

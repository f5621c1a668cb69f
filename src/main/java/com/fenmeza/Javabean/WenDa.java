/*
 * Holds one Q&A search hit: int ids, the author, title, summary and reply count, and a time in
 * seconds, with a constant for each key.
 */
package com.fenmeza.Javabean;

/**
 * A question of the Q&A search; the constants are its JSON keys. timeStamp is in seconds.
 */
public class WenDa {

	public static final String Id = "id";
	public static final String Qid = "qid";
	public static final String Authorid = "authorid";
	public static final String Authorname = "authorname";
	public static final String Title = "title";
	public static final String Replys = "replys";
	public static final String Summary = "summary";
	/**
	 * The key is lower case ("timestamp") while the field is timeStamp.
	 */
	public static final String TimeStamp = "timestamp";

	/**
	 * id and qid are separate ints, and nothing here relates one to the other.
	 */
	private int id;
	private int qid;
	private int authorid;
	private String authorname;
	private String title;
	private int replys;
	private String summary;
	/**
	 * Seconds in an int. Convert to milliseconds with a long, as in timeStamp * 1000L; timeStamp *
	 * 1000 overflows int for any value above 2147483, which is about 25 days after the epoch.
	 */
	private int timeStamp;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getQid() {
		return qid;
	}

	public void setQid(int qid) {
		this.qid = qid;
	}

	public int getAuthorid() {
		return authorid;
	}

	public void setAuthorid(int authorid) {
		this.authorid = authorid;
	}

	public String getAuthorname() {
		return authorname;
	}

	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getReplys() {
		return replys;
	}

	public void setReplys(int replys) {
		this.replys = replys;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}
}

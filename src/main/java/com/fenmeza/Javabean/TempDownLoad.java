package com.fenmeza.Javabean;

/**
 * The state of one running download, handed between the download list and DownloadTask.
 * downLoadState: 1 paused, 2 downloading, 3 finished, 4 waiting to start.
 */
public class TempDownLoad {

	/** Bytes written so far; a task resumes from here. */
	public int downLoadLength;
	public int downLoadState;
	/** Local file the zip is written to. */
	public String downLoadPath;
	/** Row of the download list this task belongs to. */
	public int itemID;
	public int totalLength;
	public String downURL;
	/** Package id (DownFile._ID). */
	public int objectID;
}

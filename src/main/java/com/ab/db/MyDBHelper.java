/*
 * Creates and versions the SQLite database of offline download records. SQLiteOpenHelper calls
 * onCreate when the file is first opened and calls onUpgrade when VERSION is higher than the
 * stored version.
 */
package com.ab.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 离线数据下载记录的数据库(downfile.db), 表 FILEDOWN 供 com.fenmeza.data.DownFileDao 使用。
 * _ID 是服务器给的离线包 id, 不自增。
 */
public class MyDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "downfile.db";
	/**
	 * Raising this makes the next open run onUpgrade, which drops FILEDOWN and recreates it empty,
	 * so every saved download record is lost.
	 */
	private static final int VERSION = 1;

	public MyDBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets onUpgrade reuse this statement after its drop. STATE, DOWNLENGTH and
		// TOTALLENGTH become 0 when an insert leaves them out.
		db.execSQL("CREATE TABLE IF NOT EXISTS FILEDOWN("
				+ "_ID INTEGER PRIMARY KEY,"
				+ "NAME TEXT,"
				+ "DESCRIPTION TEXT,"
				+ "PAKAGENAME TEXT,"
				+ "DOWNURL TEXT,"
				+ "DOWNPATH TEXT,"
				+ "STATE INTEGER DEFAULT 0,"
				+ "DOWNLENGTH INTEGER DEFAULT 0,"
				+ "TOTALLENGTH INTEGER DEFAULT 0,"
				+ "DOWNSUFFIX TEXT,"
				+ "TIMESTAMP TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS FILEDOWN");
		onCreate(db);
	}
}

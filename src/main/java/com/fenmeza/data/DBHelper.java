/*
 * Opens a SQLite database through SQLiteOpenHelper, wrapping the given context in
 * CustomPathDatabaseContext together with the directory the platform reports for that database
 * name. onCreate and onUpgrade are empty, so this helper creates and migrates no tables itself,
 * and the schema version stays fixed at 1.
 */
package com.fenmeza.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @Desc 创建数据库
 * 
 */
public class DBHelper extends SQLiteOpenHelper {

	private static int version = 1;// 数据库版本
	public static String SQLPath="";
	public DBHelper dbHelper;

	DBHelper(Context context, String sqlName) {

		super(new CustomPathDatabaseContext(context,  getDirPath(context, sqlName)), sqlName, null, version);
		
	}

	private static String getDirPath(Context context, String sqlName) {
		return context.getDatabasePath(sqlName).getParent();
	}

	/**
	 * 设置数据库路径
	 */
	public void setSQLPath(String sqlPath){
		this.SQLPath=sqlPath;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}

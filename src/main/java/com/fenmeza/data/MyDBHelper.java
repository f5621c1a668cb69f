/*
 * Opens a named SQLite database at schema version 3 and migrates older files in onUpgrade.
 * onCreate creates no tables.
 */
package com.fenmeza.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDBHelper extends SQLiteOpenHelper {

	// 数据库的版本号
	private static int version = 3;
	public MyDBHelper dbHelper;

	MyDBHelper(Context context, String sqlName) {
		super(context, sqlName, null, version);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion == 1) {
			// From version 1, my_car is rebuilt: json is appended, the table is renamed, recreated
			// with the full column list, refilled and the copy dropped. SELECT * copies by
			// position, so the renamed table must hold these 15 columns in this order, with json
			// last.
			db.execSQL("ALTER TABLE my_car ADD COLUMN json   text ");
			db.execSQL("ALTER TABLE my_car rename  to  my_car_temp ");
			db.execSQL("CREATE TABLE IF NOT EXISTS my_car(id Integer PRIMARY KEY, carInfo varchar(30),totalDistance Integer,isCurrentCar Integer, brandID Integer, seriesID Integer, AVG_ECON Integer, AVG_NIAN varchar(30),chepai varchar(30),name varchar(30), carInfoID INT, carData VARCHAR(200), chepaiIndex INT, carScore VARCHAR(20),json   text)");
			db.execSQL("INSERT INTO my_car SELECT * FROM my_car_temp");
			db.execSQL("drop TABLE IF EXISTS my_car_temp");

		} else if (oldVersion == 2) {
			// From version 2 only SellerList is added. The branches exclude each other, so an
			// upgrade from version 1 runs only the my_car rebuild.
			db.execSQL("CREATE TABLE IF NOT EXISTS SellerList(id_ Integer PRIMARY KEY AUTOINCREMENT,"
					+ "id varchar(30),"
					+ "fullname varchar(100),"
					+ "shortname varchar(50),"
					+ "isspecialize varchar(5),"
					+ "address  varchar(100),"
					+ "telephone varchar(50),"
					+ " image_path varchar(100) ," 
					+ "image_name varchar(50),"
					+ "isrecommend  varchar(5),"
					+ "istrust varchar(5) ,"
					+ "evaluate varchar(10), "
					+ "property_value  varchar(10), "
					+ "dis  varchar(20) ,"
					+ "auto_relation  varchar(10),"
					+ "baidu_location_lat varchar(20),"
					+ "baidu_location_lng varchar(20),"
					+ "baidu_location varchar(50),"
					+ "level   varchar(5),"
					+ "cwx_score  varchar(10)," 
					+ "categoryPropertyStr  varchar(200))");
			
		}
	}
}

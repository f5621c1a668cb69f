/* Stand-in for andbase's AbBasicDBDao (not available from a registry): the three helpers DownFileDao calls, with their plain behaviour. */
package com.ab.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AbBasicDBDao {

	/** The column's int value in the current row, or -1 when the cursor has no such column. */
	public int getIntColumnValue(String columnName, Cursor cursor) {
		int index = cursor.getColumnIndex(columnName);
		return index < 0 ? -1 : cursor.getInt(index);
	}

	/** The column's string value in the current row, or null when the cursor has no such column. */
	public String getStringColumnValue(String columnName, Cursor cursor) {
		int index = cursor.getColumnIndex(columnName);
		return index < 0 ? null : cursor.getString(index);
	}

	/** Closes whichever of the two is given and still open. */
	public void closeDatabase(Cursor cursor, SQLiteDatabase db) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (db != null && db.isOpen()) {
			db.close();
		}
	}
}

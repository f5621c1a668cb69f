/*
 * Context wrapper that sends database file lookups to dirPath, creating that directory when
 * needed; relative names go there, absolute names are used unchanged, and a null dirPath falls
 * back to the default database directory. Both openOrCreateDatabase overrides open through that
 * path and turn on write-ahead logging when the mode flag asks for it.
 */
package com.fenmeza.data;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import java.io.File;

/**
 * 自定义数据库路径的 Context: SQLiteOpenHelper 通过它把数据库文件放到指定目录 dirPath 下。
 */
public class CustomPathDatabaseContext extends ContextWrapper {

	private String dirPath;

	public CustomPathDatabaseContext(Context context, String dirPath) {
		super(context);
		this.dirPath = dirPath;
	}

	@Override
	public File getDatabasePath(String name) {
		// 绝对路径原样使用
		if (name.startsWith(File.separator)) {
			return new File(name);
		}
		if (dirPath == null) {
			return super.getDatabasePath(name);
		}
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, CursorFactory factory) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
		// The static open ignores mode, so the WAL flag has to be applied here by hand.
		if ((mode & MODE_ENABLE_WRITE_AHEAD_LOGGING) != 0) {
			db.enableWriteAheadLogging();
		}
		return db;
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, CursorFactory factory,
			DatabaseErrorHandler errorHandler) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory,
				errorHandler);
		if ((mode & MODE_ENABLE_WRITE_AHEAD_LOGGING) != 0) {
			db.enableWriteAheadLogging();
		}
		return db;
	}
}

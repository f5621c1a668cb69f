/*
 * Stores download records in the FILEDOWN table, one row per download URL, through a helper that
 * opens the database for each call. getInstance hands out one shared instance. save and
 * insertArray add rows, update rewrites state and lengths by DOWNURL, delete removes rows by
 * DOWNURL, and getDownFile reads one row back. getAllDownFile lists every row but works out each
 * state and downloaded length from the files on disk rather than from the stored STATE. Every
 * method passes its cursor and database to closeDatabase in finally, and prints any exception
 * before returning a fallback value.
 */
package com.fenmeza.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ab.db.AbBasicDBDao;
import com.fenmeza.Javabean.DownFile;
import com.fenmeza.internet.DownloadManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class DownFileDao extends AbBasicDBDao {

	private com.ab.db.MyDBHelper openHelper;
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	public static DownFileDao mDownFileDao = null;
	public static Context mContext = null;

	public DownFileDao(Context context) {
		this.openHelper = new com.ab.db.MyDBHelper(context);
	}

	public static DownFileDao getInstance(Context context) {
		// Overwritten on every call, even when the instance already exists, so it holds the most
		// recent caller's context rather than the one the helper was built with.
		mContext = context;
		if (mDownFileDao == null) {
			mDownFileDao = new DownFileDao(context);
		}
		return mDownFileDao;
	}
	
	/**
	 * 根据downurl从数据库中获取相应的对象
	 * @param downurl
	 * @return
	 */
	public DownFile getDownFile(String downurl){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = openHelper.getReadableDatabase();
			// Matches on DOWNURL only; if several rows share a URL, moveToFirst takes whichever
			// one the query returns first.
			String where = " DOWNURL = ?";
			String[] whereValue = { downurl };

			DownFile mDownFile = null;
			cursor = db.query("FILEDOWN", null, where, whereValue, null, null,
					null);
			// No matching row gives null. STATE here is the stored value, unlike getAllDownFile,
			// and TIMESTAMP is not read into the bean.
			if (cursor.moveToFirst() ) {
				mDownFile = new DownFile();
				mDownFile.set_ID(getIntColumnValue("_ID", cursor));
				mDownFile.setName(getStringColumnValue("NAME", cursor));
				mDownFile.setDescription(getStringColumnValue("DESCRIPTION", cursor));
				mDownFile.setPakageName(getStringColumnValue("PAKAGENAME", cursor));
				mDownFile.setDownUrl(getStringColumnValue("DOWNURL", cursor));
				mDownFile.setDownPath(getStringColumnValue("DOWNPATH", cursor));
				mDownFile.setState(getIntColumnValue("STATE", cursor));
				mDownFile.setDownLength(getIntColumnValue("DOWNLENGTH", cursor));
				mDownFile.setTotalLength(getIntColumnValue("TOTALLENGTH", cursor));
				mDownFile.setSuffix(getStringColumnValue("DOWNSUFFIX", cursor));
			}
			return mDownFile;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(cursor, db);
		}
		// Reached only when the query or a column read throws.
		return null; 
	}

	/**
	 * 保存下载文件记录
	 * 
	 * @param mDownFile
	 * @return
	 */
	public synchronized long save(DownFile mDownFile) {

		SQLiteDatabase db = null;
		// Stays 0 when an exception is caught; SQLiteDatabase.insert itself returns -1 on a failed
		// insert, else the new row id.
		long rowid = 0;
		try {
			db = openHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("_ID", mDownFile.get_ID());
			values.put("NAME", mDownFile.getName());
			values.put("DESCRIPTION", mDownFile.getDescription());
			values.put("PAKAGENAME", mDownFile.getPakageName());
			values.put("DOWNURL", mDownFile.getDownUrl());
			values.put("DOWNPATH", mDownFile.getDownPath());
			values.put("STATE", mDownFile.getState());
			values.put("DOWNLENGTH", mDownFile.getDownLength());
			values.put("TOTALLENGTH", mDownFile.getTotalLength());
			values.put("DOWNSUFFIX", mDownFile.getSuffix());
			values.put("TIMESTAMP", mDownFile.getTimestamp());
			rowid = db.insert("FILEDOWN", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(null, db);
		}
		return rowid;
	}
	
	public synchronized  ArrayList<DownFile> getAllDownFile(){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<DownFile> downList = new ArrayList<DownFile>();
		try {
			db = openHelper.getReadableDatabase();

			// Reads every row in table order, with no filter.
			cursor = db.rawQuery("select *  from FILEDOWN", null);
			DownFile mDownFile = null;
			if (cursor.moveToFirst()) {
				
				while (!cursor.isAfterLast()) {
					mDownFile = new DownFile();
					mDownFile.set_ID(getIntColumnValue("_ID", cursor));
					mDownFile.setName(getStringColumnValue("NAME", cursor));
					mDownFile.setDescription(getStringColumnValue("DESCRIPTION", cursor));
					mDownFile.setPakageName(getStringColumnValue("PAKAGENAME", cursor));
					mDownFile.setDownUrl(getStringColumnValue("DOWNURL", cursor));
					mDownFile.setDownPath(getStringColumnValue("DOWNPATH", cursor));
					mDownFile.setDownLength(getIntColumnValue("DOWNLENGTH", cursor));
					mDownFile.setTotalLength(getIntColumnValue("TOTALLENGTH", cursor));
					mDownFile.setSuffix(getStringColumnValue("DOWNSUFFIX", cursor));
					mDownFile.setTimestamp(getStringColumnValue("TIMESTAMP", cursor));
					//判断是否已经下载完成
					java.io.File file = new java.io.File(getStringColumnValue("DOWNPATH", cursor));
					java.io.File file1 = new java.io.File(file.getParent()+"/"+mDownFile.getName());
					// A finished file wins, whatever the partial file or the stored lengths say.
					if(file1.exists()){
						mDownFile.setState(DownloadManager.DOWNLOAD_STATE_FINISH);
					}else{
						if(file.exists()){
							RandomAccessFile partialFile = new RandomAccessFile(file, "rwd");
							// For example, TOTALLENGTH 1000 and a 400-byte partial file give
							// DOWNLOADING with length 400; a 1000-byte partial file gives FINISH
							// with length 1000.
							if(partialFile.length()==mDownFile.getTotalLength()){
								mDownFile.setDownLength(mDownFile.getTotalLength());
								mDownFile.setState(DownloadManager.DOWNLOAD_STATE_FINISH);
							}else{
								mDownFile.setDownLength(partialFile.length());
								mDownFile.setState(DownloadManager.DOWNLOAD_STATE_DOWNLOADING);
							}
							partialFile.close();
						}else{
							// Neither file exists, so the record resets to NORMAL with length 0,
							// whatever DOWNLENGTH was stored.
							mDownFile.setState(DownloadManager.DOWNLOAD_STATE_NORMAL);
							mDownFile.setDownLength(0);
						}
					}
					downList.add(mDownFile);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including an I/O error on a partial file, discards the rows built so
			// far, so callers get null here rather than an empty list.
			return null;
		} finally {
			closeDatabase(cursor, db);
		}
		return downList;
	
	}
	
	/**
	 * 根据downurl更新下载状态和长度
	 * @param mDownFile
	 */
	public synchronized  long update(DownFile mDownFile) {
		SQLiteDatabase db = null;
		// Stays -1 only when an exception is caught; otherwise db.update gives the number of rows
		// whose DOWNURL matched, 0 when none did.
		long rowid = -1;
		try {
			db = openHelper.getWritableDatabase();
			String where = " DOWNURL = ? ";
			String[] whereValue = { mDownFile.getDownUrl() };

			ContentValues values = new ContentValues();
			// Only state, the two lengths and the timestamp change; name, path and the other
			// columns keep their stored values.
			values.put("STATE", mDownFile.getState());
			values.put("DOWNLENGTH", mDownFile.getDownLength());
			values.put("TOTALLENGTH", mDownFile.getTotalLength());
			values.put("TIMESTAMP", mDownFile.getTimestamp());
			rowid = db.update("FILEDOWN", values, where, whereValue);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(null, db);
		}
		return rowid;
	
	} 
	
	/**
	 * 根据downurl删除记录
	 * @param downurl
	 */
	public synchronized  long delete(String downurl) {
		SQLiteDatabase db = null;
		// Stays -1 only on a caught exception; otherwise it holds the count of deleted rows, 0
		// when the URL has no record.
		long rowid = -1;
		try {
			db = openHelper.getWritableDatabase();
			String where = " DOWNURL = ? ";
			String[] whereValue = { downurl };

			rowid = db.delete("FILEDOWN", where, whereValue);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(null, db);
		}
		return rowid;
	}
	
	public synchronized void insertArray(ArrayList<DownFile> arrayList) {

		SQLiteDatabase db = null;
		try {
			// Each row is inserted on one open database without a transaction, so an exception
			// stops the loop and rows inserted before it stay.
			db = openHelper.getWritableDatabase();
			for (int i = 0; i < arrayList.size(); i++) {
				DownFile downFile = arrayList.get(i);

				ContentValues values = new ContentValues();
				values.put("_ID", downFile.get_ID());
				values.put("NAME", downFile.getName());
				values.put("DESCRIPTION", downFile.getDescription());
				values.put("PAKAGENAME", downFile.getPakageName());
				values.put("DOWNURL", downFile.getDownUrl());
				values.put("DOWNPATH", downFile.getDownPath());
				values.put("TIMESTAMP", downFile.getTimestamp());
				values.put("TOTALLENGTH", downFile.getTotalLength());
				// New rows always start with STATE 0 and carry no DOWNLENGTH value, whatever the
				// bean holds.
				values.put("STATE", 0);
				db.insert("FILEDOWN", null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(null, db);
		}
	}
}

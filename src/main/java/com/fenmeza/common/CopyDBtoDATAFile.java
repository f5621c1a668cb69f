/*
 * Places database files in the app's database directory: copyAssetsDB copies a bundled asset once
 * when no file exists yet, and copySDDB replaces a database with a downloaded file by copying it
 * to a .tmp file, renaming that over the target, then deleting the old-named database when the
 * name changed.
 */
package com.fenmeza.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把数据库文件放到应用的数据库目录
 */
public class CopyDBtoDATAFile {

	private Context context;

	public CopyDBtoDATAFile(Context context) {
		this.context = context;
	}

	/**
	 * 首次启动：数据库目录中还没有该库时，从assets复制
	 */
	public void copyAssetsDB(String dbName) {
		File target = context.getDatabasePath(dbName);
		if (target.exists()) {
			return;
		}
		try {
			copy(context.getAssets().open(dbName), target);
		} catch (IOException e) {
			// A partial copy is removed so the next launch does not find an existing but truncated
			// database.
			target.delete();
			e.printStackTrace();
		}
	}

	/**
	 * 用下载的数据库文件sdPath替换数据库目录中的oldName，保存为dbName
	 */
	public void copySDDB(String sdPath, String dbName, String oldName) throws IOException {
		File target = context.getDatabasePath(dbName);
		File tmp = new File(target.getPath() + ".tmp");
		try {
			copy(new FileInputStream(sdPath), tmp);
		} catch (IOException e) {
			tmp.delete();
			throw e;
		}
		if (!tmp.renameTo(target)) {
			tmp.delete();
			throw new IOException("rename failed: " + target.getPath());
		}
		if (!oldName.equals(dbName)) {
			context.getDatabasePath(oldName).delete();
		}
	}

	private void copy(InputStream in, File target) throws IOException {
		target.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} finally {
			// Both streams are closed here, so callers must pass in a stream they no longer use.
			in.close();
			out.close();
		}
	}
}

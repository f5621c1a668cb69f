/*
 * File helpers: readSDFile reads a whole file as UTF-8 text, returning an empty string for a
 * missing file or an IOException; getPhotoCacheFile names a new timestamped jpg under
 * AppConstant.APPSDPath/photocache; deleteDirectory removes a file or a directory tree
 * recursively.
 */
package com.fenmeza.apptools;

import android.os.Environment;

import com.fenmeza.internet.AppConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具: 读离线数据文件、拍照缓存文件、删除目录
 */
public class FileTools {

	/**
	 * 读取 SD 卡上的文本文件(UTF-8), 出错时返回 ""。
	 */
	public static String readSDFile(File file) {
		if (file == null || !file.isFile()) {
			return "";
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
			// across two 4096-byte reads is not broken.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 拍照用的缓存文件(APPSDPath/photocache/时间戳.jpg), 没有 SD 卡或建不了目录时返回 null。
	 */
	public File getPhotoCacheFile() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = new File(AppConstant.APPSDPath + "/photocache");
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		// Only a File object is returned and nothing is created on disk; two calls in the same
		// millisecond give the same name.
		return new File(dir, System.currentTimeMillis() + ".jpg");
	}

	/**
	 * 删除目录及其中的全部文件, 也可删除单个文件。
	 *
	 * @return 是否删除成功
	 */
	public static boolean deleteDirectory(String path) {
		if (path == null) {
			return false;
		}
		File dir = new File(path);
		if (!dir.exists()) {
			return false;
		}
		return deleteFile(dir);
	}

	private static boolean deleteFile(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					// Child results are ignored; a child that fails to delete leaves its directory
					// non-empty, so the parent's delete fails and that is the value returned.
					deleteFile(child);
				}
			}
		}
		return file.delete();
	}
}

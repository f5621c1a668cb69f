/*
 * Extracts a zip archive into a directory, creating subdirectories from entry names. UnZipFolder
 * first reads names as UTF-8 and, if ZipInputStream throws IllegalArgumentException on a malformed
 * name, starts over with GBK. unZip does the work and refuses any entry whose canonical path falls
 * outside the output directory.
 */
package com.fenmeza.apptools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压工具
 */
public class ZIP {

	/**
	 * 解压 zipFileString 到目录 outPathString, 按条目建立子目录。
	 * 条目名先按 UTF-8 读取, 不是合法 UTF-8 时(Windows 打包的中文名)按 GBK 重新解压。
	 *
	 * @param zipFileString 压缩包路径
	 * @param outPathString 解压目录
	 */
	public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
		try {
			unZip(zipFileString, outPathString, Charset.forName("UTF-8"));
		} catch (IllegalArgumentException e) {
			// 条目名不是 UTF-8
			unZip(zipFileString, outPathString, Charset.forName("GBK"));
		}
	}

	private static void unZip(String zipFileString, String outPathString, Charset charset) throws IOException {
		File outDir = new File(outPathString);
		if (!outDir.exists() && !outDir.mkdirs()) {
			throw new IOException("cannot create " + outPathString);
		}
		// The trailing separator stops a sibling such as /data/out2 from matching the prefix
		// /data/out/.
		String outCanonical = outDir.getCanonicalPath() + File.separator;
		InputStream in = new BufferedInputStream(new FileInputStream(zipFileString));
		ZipInputStream zis = new ZipInputStream(in, charset);
		try {
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = zis.getNextEntry()) != null) {
				// Backslashes become slashes so archives built with Windows-style paths still
				// produce subfolders.
				String name = entry.getName().replace('\\', '/');
				File target = new File(outDir, name);
				// 不允许解压到目标目录之外
				if (!(target.getCanonicalPath() + File.separator).startsWith(outCanonical)) {
					throw new IOException("bad zip entry: " + name);
				}
				// Some archives mark folders only by a trailing slash, so both tests are used.
				if (entry.isDirectory() || name.endsWith("/")) {
					target.mkdirs();
				} else {
					File parent = target.getParentFile();
					if (parent != null && !parent.exists()) {
						parent.mkdirs();
					}
					FileOutputStream out = new FileOutputStream(target);
					try {
						int len;
						while ((len = zis.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
						out.flush();
					} finally {
						out.close();
					}
				}
				zis.closeEntry();
			}
		} finally {
			zis.close();
		}
	}
}

/*
 * Hashes text with MD5 after encoding it in the named charset, and writes the 16-byte digest as 32
 * lowercase hexadecimal characters, two for each byte.
 */
package com.fenmeza.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具: 文本按指定字符集取字节, 返回小写十六进制串(32位)。
 */
public class Md5 {

	private static final char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * @param text 要摘要的文本
	 * @param charset 字符集, 如 "utf-8"
	 * @return 小写十六进制的 MD5
	 */
	public static String toHex(String text, String charset) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] digest = md.digest(text.getBytes(charset));
		char[] out = new char[digest.length * 2];
		for (int i = 0; i < digest.length; i++) {
			// The mask stops sign extension: byte -1 becomes 255, whose high and low nibbles both
			// map to 'f', giving "ff".
			int b = digest[i] & 0xff;
			out[i * 2] = HEX[b >>> 4];
			out[i * 2 + 1] = HEX[b & 0x0f];
		}
		return new String(out);
	}
}

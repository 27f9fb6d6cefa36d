/*
 * Computes MD5 digests of text, as UTF-8 bytes, or of a file's contents, and renders each digest
 * as lowercase hex through toHex.
 */
package com.peldadex.manager.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5工具类，结果为32位小写十六进制字符串
 */
public class MD5Utils {

	public static String md5(String string) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// A null input is hashed as the text "null"; any failure returns "".
			return toHex(digest.digest(String.valueOf(string).getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 文件的MD5，读取失败时返回null
	 */
	public static String encryptMD5File2String(File file) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			// Reads in 8 KB chunks, so a large file is never loaded whole.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			return toHex(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closed in finally, so the stream is released on error too.
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking with 0xff prevents sign extension: byte -1 prints as "ff", and 16 digest
			// bytes give 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}

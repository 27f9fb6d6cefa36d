/*
 * Reads an entire input stream into a UTF-8 string, then closes the stream.
 */
package com.peldadex.manager.utils.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流操作工具类
 */
public class IOUtils {

	/**
	 * 按UTF-8读取流中的全部内容，读完后关闭流
	 */
	public static String toString(InputStream input) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Reads 4096-byte chunks until read returns -1, buffering everything in memory; the
			// finally block closes the stream even if a read throws.
			while ((len = input.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return new String(out.toByteArray(), Charsets.UTF_8);
		} finally {
			input.close();
		}
	}
}

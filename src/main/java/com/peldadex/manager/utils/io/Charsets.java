/*
 * Holds a shared UTF-8 Charset constant for decoding streams.
 */
package com.peldadex.manager.utils.io;

import java.nio.charset.Charset;

/**
 * 常用字符集
 */
public class Charsets {

	public static final Charset UTF_8 = Charset.forName("UTF-8");
}

/*
 * Stand-in for com.pinyinsearch.util.PinyinUtil of the PinyinSearch library, which no package
 * registry serves. Only parse and getSortKey are provided; the pinyin of each Chinese character
 * comes from pinyin4j (net.sourceforge.pinyin4j).
 */
package com.pinyinsearch.util;

import com.pinyinsearch.model.PinyinSearchUnit;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.List;

public class PinyinUtil {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * Fills the unit's pinyin, one entry per character of its text: the first reading of a Chinese
	 * character, or the character itself for anything else. A null text gives no entries.
	 */
	public static void parse(PinyinSearchUnit unit) {
		if (unit == null) {
			return;
		}
		List<String> units = unit.getPinyinUnits();
		units.clear();
		String text = unit.getBaseData();
		if (text == null) {
			return;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String pinyin = null;
			try {
				String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
				if (readings != null && readings.length > 0) {
					pinyin = readings[0];
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			units.add(pinyin == null ? String.valueOf(c) : pinyin);
		}
	}

	/**
	 * The key to sort and group by: the parsed pinyin joined with spaces, e.g. "张三" gives
	 * "zhang san". The unit is parsed first if that has not been done.
	 */
	public static String getSortKey(PinyinSearchUnit unit) {
		if (unit == null) {
			return "";
		}
		if (unit.getPinyinUnits().isEmpty()) {
			parse(unit);
		}
		StringBuilder sb = new StringBuilder();
		for (String pinyin : unit.getPinyinUnits()) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(pinyin);
		}
		return sb.toString();
	}
}

/*
 * Stand-in for com.pinyinsearch.model.PinyinSearchUnit of the PinyinSearch library, which no
 * package registry serves. It keeps a text and the pinyin of each of its characters; the pinyin
 * is filled by com.pinyinsearch.util.PinyinUtil.parse, which hands the work to pinyin4j.
 */
package com.pinyinsearch.model;

import java.util.ArrayList;
import java.util.List;

public class PinyinSearchUnit {

	/** 原始文本 */
	private String baseData;

	/** 每个字符的拼音（非汉字为字符本身），按文本顺序 */
	private final List<String> pinyinUnits = new ArrayList<String>();

	public PinyinSearchUnit(String baseData) {
		this.baseData = baseData;
	}

	public String getBaseData() {
		return baseData;
	}

	public List<String> getPinyinUnits() {
		return pinyinUnits;
	}
}

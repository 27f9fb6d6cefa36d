/*
 * Adds grouping and pinyin search state to a value object: a sort key, a search unit, the search
 * type and a buffer of matched keywords. All four fields are marked for fastjson not to serialize,
 * so they exist only in memory. The String overload of setMatchKeywords reuses one StringBuffer,
 * creating it on first use. clearMatchKeywords empties that buffer but keeps the instance.
 */
package com.peldadex.manager.bean.base;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.external.contacts.bean.Contacts;
import com.pinyinsearch.model.PinyinSearchUnit;

public class BaseSort extends BaseVo {

	/** 分组的key */
	@JSONField(serialize = false)
	public String sortKey;

	/** 拼音搜索单元 */
	@JSONField(serialize = false)
	public PinyinSearchUnit searchUnit;

	/** 搜索的类型 */
	@JSONField(serialize = false)
	public Contacts.SearchByType searchByType;

	/** 匹配到的关键字(search包含) */
	@JSONField(serialize = false)
	private StringBuffer matchKeywords;

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public PinyinSearchUnit getSearchUnit() {
		return searchUnit;
	}

	public void setSearchUnit(PinyinSearchUnit searchUnit) {
		this.searchUnit = searchUnit;
	}

	public Contacts.SearchByType getSearchByType() {
		return searchByType;
	}

	public void setSearchByType(Contacts.SearchByType searchByType) {
		this.searchByType = searchByType;
	}

	public StringBuffer getMatchKeywords() {
		return matchKeywords;
	}

	public void setMatchKeywords(StringBuffer matchKeywords) {
		this.matchKeywords = matchKeywords;
	}

	/**
	 * Deletes the old content before appending, so afterward the buffer holds only key; a null key
	 * appends the text "null".
	 */
	public void setMatchKeywords(String key) {
		if (matchKeywords == null) {
			matchKeywords = new StringBuffer();
		}
		matchKeywords.delete(0, matchKeywords.length());
		matchKeywords.append(key);
	}

	public void clearMatchKeywords() {
		if (matchKeywords != null && matchKeywords.length() > 0) {
			matchKeywords.delete(0, matchKeywords.length());
		}
	}

}

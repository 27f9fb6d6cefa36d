/*
 * A device contact built by QwertySearchFragment from phone rows. The name and number are fixed
 * here and have no setters, while the sort key, search unit and match state are set afterwards
 * through BaseSort.
 */
package com.peldadex.manager.external.contacts.bean;

import com.peldadex.manager.bean.base.BaseSort;

/**
 * 通讯录联系人：姓名、手机号，排序与搜索的状态在BaseSort中
 */
public class Contacts extends BaseSort {

	/**
	 * 列表项的搜索匹配方式：SearchByNull未搜索（按首字母分组显示），SearchByName按姓名匹配，
	 * SearchByPhoneNumber按号码匹配
	 */
	public enum SearchByType {
		SearchByNull, SearchByName, SearchByPhoneNumber
	}

	private String name;
	private String phoneNumber;

	public Contacts(String name, String phoneNumber) {
		this.name = name;
		this.phoneNumber = phoneNumber;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}

/*
 * Region record with id, name and parent id, plus static helpers that copy regions into
 * DistrictEntity objects for the local database. The list helper maps each element through the
 * single-item helper, so null elements come out as null entries.
 */
package com.peldadex.manager.bean;

import com.peldadex.manager.storage.db.entity.DistrictEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行政区域（省、市、区县）
 */
public class District implements Serializable {

	/** 区域id */
	private String id;

	/** 区域名称 */
	private String name;

	/** 上级区域id，省份为"0" */
	private String parentId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * 转换为数据库实体，null返回null
	 */
	public static DistrictEntity chageToDistrictEntity(District district) {
		if (district == null)
			return null;
		DistrictEntity entity = new DistrictEntity();
		entity.setId(district.getId());
		entity.setName(district.getName());
		entity.setParentId(district.getParentId());
		return entity;
	}

	/**
	 * 保持顺序逐个转换，null列表返回null
	 */
	public static List<DistrictEntity> chageToDistrictEntitys(List<District> districts) {
		if (districts == null)
			return null;
		// A new list is built on each call. An empty input yields an empty list, and size and
		// order match the input.
		List<DistrictEntity> entitys = new ArrayList<DistrictEntity>();
		for (District district : districts) {
			entitys.add(chageToDistrictEntity(district));
		}
		return entitys;
	}

}

/*
 * Common id and name contract for items shown in a selectable grid.
 */
package com.peldadex.manager.bean.personal;

/**
 * @Description ID和名称统一接口
 */
public interface IBaseGridSelectItem {
	public String getId();

	public String getName();

	public void setId(String id);
}

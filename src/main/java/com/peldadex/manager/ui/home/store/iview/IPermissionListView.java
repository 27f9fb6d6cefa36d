/*
 * Load-aware view contract that displays a fetched list of Permission entries.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.Permission;

import java.util.List;

public interface IPermissionListView extends ILoadDataBaseView {

	/**
	 * 渲染数据
	 */
	public void renderPermissionList(List<Permission> mList);
}

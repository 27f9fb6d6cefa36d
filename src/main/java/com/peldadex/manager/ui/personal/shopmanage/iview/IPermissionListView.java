package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.shop.Permission;

import java.util.List;

/**
 * 权限地点列表view接口
 *
 */
public interface IPermissionListView extends ILoadDataBaseView {

	/**
	 * Draws the given list, which replaces what is shown.
	 */
	public void renderPermissionList(List<Permission> permissionList);

}

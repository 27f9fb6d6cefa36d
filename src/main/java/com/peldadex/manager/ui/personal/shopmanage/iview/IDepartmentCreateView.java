package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Department;

/**
 * 创建部门view接口
 *
 */
public interface IDepartmentCreateView extends IBaseView {

	/**
	 * 获取部门信息
	 * @return
	 */
	public Department getDepartment();

}

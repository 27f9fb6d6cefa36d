/*
 * View contract that receives one Department and must display it through renderDepartmentInfo.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Department;

public interface IDepartmentInfoView extends IBaseView {

	public void renderDepartmentInfo(Department department);

}

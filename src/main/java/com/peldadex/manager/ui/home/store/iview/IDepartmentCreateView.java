/*
 * View contract for a department-creation screen, which supplies the Department to be created.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Department;

public interface IDepartmentCreateView extends IBaseView {

	public Department getDepartment();

}

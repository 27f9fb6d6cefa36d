/*
 * Department picker contract: it supplies the store id and the selected department id, and
 * receives either the department list or an error code and message.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Department;

import java.util.List;

public interface ISelectDepartmentView extends IBaseView {

	public void setDatas(List<Department> mList);

	public void onLoadError(int errorCode, String errorMessage);

	public String getStoreId();

	public String getSelectDepartmentId();
}

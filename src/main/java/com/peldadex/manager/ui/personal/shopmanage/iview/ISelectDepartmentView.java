package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

/**
 * 选择单个部门列表View接口
 *
 */
public interface ISelectDepartmentView extends IBaseView {

	public String getStoreId();
	
	public boolean isOnlySelfDepartment();
	
	/**
	 * Id of the selected department, so it can be marked when setDatas fills the list.
	 */
	public String getSelectDepartmentId();

	public void setDatas(List<Department> datas);
	
	public void onLoadError(NetWorkError error);
	
}

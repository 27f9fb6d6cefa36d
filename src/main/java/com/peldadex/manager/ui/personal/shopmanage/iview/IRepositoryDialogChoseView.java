package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.Repository;

import java.util.List;

/**
 * 供应商列表dailog选择 数据view接口
 *
 */
public interface IRepositoryDialogChoseView extends ILoadDataBaseView {

	/**
	 * The items are Repository objects despite the method name.
	 */
	public void renderSupplierList(List<Repository> supplierList);
	
}

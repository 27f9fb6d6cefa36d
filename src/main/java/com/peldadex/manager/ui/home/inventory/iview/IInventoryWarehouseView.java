/*
 * View contract for showing one warehouse's article rows under a given set of columns.
 */
package com.peldadex.manager.ui.home.inventory.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.statistic.inventorystatement.InventoryStatementArticleInfo;

import java.util.List;

public interface IInventoryWarehouseView extends IBaseView{

	/**
	 * itemList is null when the presenter has no warehouse id.
	 */
	public void renderArticleList(List<InventoryStatementArticleInfo> itemList,List<BaseColumn> columns);
}

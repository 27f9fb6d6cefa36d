/*
 * View contract for searching articles by a typed key, with a loading indicator through the
 * inherited load-data callbacks.
 */
package com.peldadex.manager.ui.home.inventory.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.statistic.inventorystatement.InventoryStatementArticleInfo;

import java.util.List;

public interface IInventorySearchView extends ILoadDataBaseView{

	/**
	 * The presenter passes false for the initial render and for an empty key, and true when
	 * showing search results.
	 */
	public void renderArticleList(List<InventoryStatementArticleInfo> itemList, List<BaseColumn> columns, boolean showLoading);
	
	public String getSearchKey();
	
}

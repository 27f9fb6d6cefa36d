/*
 * Loading view for stock history records: setStockHistoryList takes the first page, and
 * addMoreStockHistoryList takes each further page.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.supplier.StockHistory;

import java.util.List;

public interface IStockHistoryListView extends ILoadDataBaseView {

	/**
	 * 加载页面数据
	 */
	public void setStockHistoryList(List<StockHistory> list);
	
	/**
	 * 加载更多页面数据
	 */
	void addMoreStockHistoryList(List<StockHistory> list);

}

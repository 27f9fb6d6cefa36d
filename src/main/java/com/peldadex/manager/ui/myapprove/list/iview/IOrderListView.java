/*
 * Contract a paged order list screen fulfils for its presenter: supplying shop and condition
 * filters and receiving appended pages, clears, errors, empty checks and refresh-indicator
 * changes.
 */
package com.peldadex.manager.ui.myapprove.list.iview;

import com.peldadex.manager.bean.approve.OrderItem;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IOrderListView {

	public String getFilterShopId();

	public int getFilterCondition();

	public void addListData(List<OrderItem> orderItemList);

	public void clearData();

	public void showError(NetWorkError error);

	public void showEmpty();

	public void loadData();

	public void setRefresh(boolean refresh);

}

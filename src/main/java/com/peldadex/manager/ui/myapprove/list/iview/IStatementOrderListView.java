/*
 * Same paged-list contract as the plain order list, extended with a start and end date filter that
 * the presenter formats into the request and a total amount the presenter pushes back, possibly
 * null.
 */
package com.peldadex.manager.ui.myapprove.list.iview;

import com.peldadex.manager.bean.approve.StatementOrderItem;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

public interface IStatementOrderListView {

	public String getFilterShopId();

	public int getFilterCondition();

	public Date getStartDate();

	public Date getEndDate();

	public void addListData(List<StatementOrderItem> orderItemList);

	public void clearData();

	public void showError(NetWorkError error);

	public void showEmpty();

	public void loadData();

	public void setRefresh(boolean refresh);

	public void setTotalAmount(String totalAmount);

}

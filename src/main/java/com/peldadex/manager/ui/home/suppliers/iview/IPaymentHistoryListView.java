/*
 * Loading view for payment history records: setPaymentHistoryList takes the first page, and
 * addMorePaymentHistoryList takes each further page.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.supplier.PaymentHistory;

import java.util.List;

public interface IPaymentHistoryListView extends ILoadDataBaseView {

	/**
	 * 加载页面数据
	 */
	public void setPaymentHistoryList(List<PaymentHistory> list);
	
	/**
	 * 加载更多页面数据
	 */
	void addMorePaymentHistoryList(List<PaymentHistory> list);

}

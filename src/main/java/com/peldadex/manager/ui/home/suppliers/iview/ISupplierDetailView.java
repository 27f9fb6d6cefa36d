/*
 * Base view that draws a supplier's details plus two history sections, stock and payment. Each
 * section gets a summary string, an owe flag and its list of records.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.supplier.PaymentHistory;
import com.peldadex.manager.bean.supplier.StockHistory;
import com.peldadex.manager.bean.supplier.Supplier;

import java.util.List;

public interface ISupplierDetailView extends IBaseView {

	void renderSupplierDetail(Supplier supplier);

	void renderStockHistory(String stockHistory, boolean isOweStock, List<StockHistory> supplierStockHistoryList);

	void renderPaymentHistory(String paymentHistory, boolean isOwePayment, List<PaymentHistory> supplierPaymentHistoryList);

}

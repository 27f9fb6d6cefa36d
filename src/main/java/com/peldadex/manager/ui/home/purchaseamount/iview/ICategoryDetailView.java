/*
 * Contract for a category detail screen: it supplies a date range, receives article data with a
 * reset flag, or handles permission denial.
 */
package com.peldadex.manager.ui.home.purchaseamount.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.response.statistic.PurchaseAmountArticleResponse;

import java.util.Date;

public interface ICategoryDetailView extends ILoadDataBaseView {
	void renderData(PurchaseAmountArticleResponse.PurchaseAmountArticleData data, boolean isDoReset);

	Date getStartDate();

	Date getEndDate();

	void onPermissionDenied();
}

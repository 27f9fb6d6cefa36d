/*
 * Contract for the paged article-compare list screen. PurchaseArticleComparePresenter formats its
 * Date range with DateUtils.ymd and sends it with the shop and category ids. It then renders the
 * sections together with the column headers.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.ui.home.compare.multiplecompare.PurchaseArticleSection;

import java.util.Date;
import java.util.List;

public interface IPurchaseArticleCompareView extends ILoadDataBaseView {

    String getShopId();

    Date getStartDate();

    Date getEndDate();

    String getCategoryId();

    void renderData(List<PurchaseArticleSection> purchaseArticleSections, List<BaseColumn> columns);
}

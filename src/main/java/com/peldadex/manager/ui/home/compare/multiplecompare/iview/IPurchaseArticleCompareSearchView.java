/*
 * Contract for the paged article-compare search screen. MultipleCompareArticleSearchPresenter
 * reads the key, shop, category and date strings from it and sends them unchanged as request
 * parameters. It then pushes the accumulated sections and the seven-column header back through
 * renderData.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.ui.home.compare.multiplecompare.PurchaseArticleSection;

import java.util.List;

public interface IPurchaseArticleCompareSearchView extends ILoadDataBaseView {

    String getSearchKey();

    String getStartDate();

    String getEndDate();

    String getShopId();

    String getShopName();

    String getCategoryId();

    void renderData(List<PurchaseArticleSection> purchaseArticleSections, List<BaseColumn> columns, boolean clearPreData);
}

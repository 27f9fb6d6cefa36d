/*
 * Contract for the article-compare tab screen. It supplies a date range, which the presenter
 * formats and sends, and a shop id, and it receives the built category list.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.launched.ArticleCategory;

import java.util.Date;
import java.util.List;

public interface IArticleCompareTabView extends ILoadDataBaseView {

    Date getStartDate();
    Date getEndDate();
    String getShopId();

    void onLoadCategoryList(List<ArticleCategory> categoryList);
}

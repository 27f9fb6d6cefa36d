/*
 * Lets the category-grid presenter read the shop and category ids it queries with, and receives
 * that category's articles grouped into sections.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.bean.launched.SectionArticleInfo;

import java.util.List;

/**
 * 我要发起-学采标（菜品选择-编辑）
 */
public interface IPurchaseStandardEstablishFragmentView extends IBaseView {

    String getArticleCategoryId();

    String getShopId();

    void loadComplete(List<SectionArticleInfo<PurchaseStandardArticle>> sectionArticleList);
}

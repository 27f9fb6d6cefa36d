/*
 * Contract a fragment fulfils so ArticleCategoryPresenter can read its category and shop ids,
 * check whether it is active, and receive sectioned rows with column headers.
 */
package com.peldadex.manager.ui.home.compare.headcompare.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.ui.home.compare.multiplecompare.PurchaseArticleSection;

import java.util.List;

public interface IArticleCategoryFragmentView extends IBaseView{
	String getArticleCategoryId();
	void renderData(List<PurchaseArticleSection> sectionList, List<BaseColumn> columnList);
	boolean isActive();
	String getShopId();
}

/*
 * The contract ArticleManageListFragment implements for its presenter: it exposes category, shop,
 * permission and the adapter. Sectioned article lists come back through loadComplete.
 */
package com.peldadex.manager.ui.personal.articlemanage.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.storage.db.entity.PersonalArticleEntity;
import com.peldadex.manager.ui.personal.articlemanage.adapter.ArticleManageListFragmentAdapter;

import java.util.List;

public interface IArticleManageListFragmentView extends IBaseView {


	String getArticleCategoryId();

	String getShopId();

	void loadComplete(List<SectionArticleInfo<PersonalArticleEntity>> sectionArticleInfos);

	ArticleManageListFragmentAdapter getAdapter();

	Shop getShop();

	boolean hasPermission();
}

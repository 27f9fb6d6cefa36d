/*
 * Contract the category sort screen fulfils for its presenter: it receives the shown and hidden
 * category lists, or a network error, and returns the shop id and its current, possibly reordered,
 * lists.
 */
package com.peldadex.manager.ui.home.articleconsume.categorysort.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IArticleConsumeCategorySortView extends IBaseView {

    public void onLoadCategoryInfoComplete(List<ArticleConsumeCategory> showItems, List<ArticleConsumeCategory> hideItems);

    public void onLoadError(NetWorkError error);

    public String getShopId();

    public List<ArticleConsumeCategory> getShowItems();

    public List<ArticleConsumeCategory> getHideItems();
}

/*
 * View contract for the article-setting screen: the presenter asks it for the shop id and hands it
 * the loaded category list.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.launched.ReplenishmentArticleCategory;

import java.util.List;

public interface IReplenishmentArticleSettingView extends ILoadDataBaseView {
    public void onLoadCategoryList(List<ReplenishmentArticleCategory> categoryList);

    public String getShopId();
}

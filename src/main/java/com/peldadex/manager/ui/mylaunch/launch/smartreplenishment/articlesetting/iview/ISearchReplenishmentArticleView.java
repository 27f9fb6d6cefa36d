/*
 * View contract for article search: the presenter reads the search key and shop id, then renders
 * results, receiving a null list with false when the key is empty.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.launched.ReplenishmentArticleInfo;

import java.util.List;

public interface ISearchReplenishmentArticleView extends ILoadDataBaseView {
    public void renderData(List<ReplenishmentArticleInfo> articleInfoList, boolean isSearchResult);

    public void notifyDataSetChanged();

    public String getShopId();

    public String getSearchKey();

}

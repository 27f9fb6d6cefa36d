/*
 * View contract for one category's article list: the presenter reads the category and shop ids,
 * checks isActive before rendering background results, and pushes choice and participation state
 * back.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.launched.ReplenishmentArticleInfo;

import java.util.List;

public interface IReplenishmentCategoryView extends ILoadDataBaseView {
    public void renderData(List<ReplenishmentArticleInfo> articleInfoList);

    public void setCategoryParticipateView(boolean isParticipate);

    public void notifyDataSetChanged();

    public void setAllChoseView(boolean isAllChose);

    public String getCategoryId();

    public String getShopId();

    public boolean isActive();

}

/*
 * View contract for a paged article search: it supplies the search key and shop id, and receives
 * the first page or later pages, either of which may be null.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;

import java.util.List;

public interface ISelectAddSmartReplenishmentArticleView extends IBaseView {

    public void onSearchResult(List<SmartReplenishmentArticle> list);

    public void onSearchMoreResult(List<SmartReplenishmentArticle> list);

    public String getSearchKey();

    public String getShopId();
}

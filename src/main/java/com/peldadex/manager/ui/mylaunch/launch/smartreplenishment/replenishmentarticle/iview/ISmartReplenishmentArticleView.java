/*
 * View contract for loading a shop's article categories: it supplies the shop id and name, and
 * receives the category list, a network error, or a finish callback.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface ISmartReplenishmentArticleView extends IBaseView{
    public void onLoadArticleInfoComplete(List<ArticleCategory> articleCategories);

    public void onLoadError(NetWorkError e);

    public void onLoadFinish();

    public String getShopId();

    public String getShopName();
}

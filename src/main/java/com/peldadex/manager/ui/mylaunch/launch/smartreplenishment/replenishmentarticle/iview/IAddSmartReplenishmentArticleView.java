/*
 * View contract for adding articles: it supplies the shop id and receives the articles the
 * presenter found already present.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;

import java.util.List;

public interface IAddSmartReplenishmentArticleView extends IBaseView{
    public String getShopId();

    public void onExistArticle(List<SmartReplenishmentArticle> existArticle);
}

/*
 * View contract that only receives the articles found by a search, through searchComplete; it
 * supplies no input.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;

import java.util.List;

public interface ISmartReplenishSearchArticleView extends IBaseView{
    public void searchComplete(List<SmartReplenishmentArticle> articles);
}

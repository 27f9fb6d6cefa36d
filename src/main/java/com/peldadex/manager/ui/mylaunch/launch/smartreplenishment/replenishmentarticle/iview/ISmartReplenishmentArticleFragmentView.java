/*
 * View contract for one category's article list: it supplies the category id to read and receives
 * the list after sorting.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;

import java.util.List;

public interface ISmartReplenishmentArticleFragmentView extends IBaseView {
    public String getArticleCategoryId();

    public void loadComplete(List<SmartReplenishmentArticle> articles);
}

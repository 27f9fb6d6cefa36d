/*
 * The view contract for adding an article: it supplies the shop id and receives a list of existing
 * articles through onExistArticle.
 */
package com.peldadex.manager.ui.personal.articlemanage.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.manage.AddArticle;

import java.util.List;

public interface IAddArticleView extends IBaseView{

	String getShopId();

	void onExistArticle(List<AddArticle> articleList);
}

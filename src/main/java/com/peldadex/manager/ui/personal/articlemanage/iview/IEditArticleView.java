/*
 * The edit-article view contract: the implementer receives a loaded AddArticle to show. It exposes
 * the current name, price, specification, unit, category picker, article id and shop id for
 * reading back. Load failures arrive through onLoadError.
 */
package com.peldadex.manager.ui.personal.articlemanage.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.manage.AddArticle;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.personal.articlemanage.view.AddEditArticleInfoSelectCategoryView;

public interface IEditArticleView extends IBaseView {

    void onLoadArticleInfo(AddArticle addArticle);

    /**
     * 获取ArticleId
     * 
     * @return
     */
    String getArticleId();

    /**
     * 获取菜品名称
     * 
     * @return
     */
    String getArticleName();

    AddEditArticleInfoSelectCategoryView getCategoryView();

    String getArticlePrice();

    String getArticleSpecification();

    ArticleUnit getArticleUnit();

    String getShopId();

    void onLoadError(NetWorkError error);
}

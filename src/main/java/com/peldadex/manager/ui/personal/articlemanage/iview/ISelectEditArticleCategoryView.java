/*
 * A category-picker grid of AddEditArticleCategoryInfo items that also exposes its parent
 * category, the current selection and the category level.
 */
package com.peldadex.manager.ui.personal.articlemanage.iview;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.personal.AddEditArticleCategoryInfo;

public interface ISelectEditArticleCategoryView extends IBaseGridSelectItemView<AddEditArticleCategoryInfo> {

    ArticleCategory getParentCategory();

    ArticleCategory getSelectCategory();

    int getCategoryLevel();
}

/*
 * A grid selection view fixed to ArticleUnit items that adds no members of its own.
 */
package com.peldadex.manager.ui.personal.articlemanage.iview;

import com.peldadex.manager.bean.ArticleUnit;

public interface ISelectArticleUnitView extends IBaseGridSelectItemView<ArticleUnit> {

}

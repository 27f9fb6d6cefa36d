/*
 * Contract for a single category page: it exposes the category it shows and receives that
 * category's article sections once they are loaded.
 */
package com.peldadex.manager.ui.home.usedetail.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.usedetail.UseDetailArticleCategory;
import com.peldadex.manager.bean.statistic.usedetail.UseDetailArticleSectionInfo;

import java.util.List;

public interface IUseDetailArticleCategoryFragmentView extends IBaseView {

    UseDetailArticleCategory getCategory();

    void loadComplete(List<UseDetailArticleSectionInfo> sectionInfoList);
}

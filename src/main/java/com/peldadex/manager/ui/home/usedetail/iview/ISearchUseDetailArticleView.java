/*
 * Receives the article search results; SearchUseDetailArticlePresenter passes null when the search
 * word is empty.
 */
package com.peldadex.manager.ui.home.usedetail.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.usedetail.UseDetailArticleSectionInfo;

import java.util.List;

public interface ISearchUseDetailArticleView extends IBaseView {


    void searchComplete(List<UseDetailArticleSectionInfo> resultList);
}

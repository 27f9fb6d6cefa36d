package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.adapter.CommonArticleListEditSearchResultAdapter;

import java.util.List;

/**
 * 搜索常用物品列表View接口
 */
public interface ICommonArticleSearchView extends IBaseView {

    /**
     * 获取门店id
     *
     * @return
     */
    public String getStoreId();

    /**
     * 进场类型
     *
     * @return
     */
    public int getApproveType();

    /**
     * 获取常用物品列表id
     *
     * @return
     */
    public String getCommonListId();

    /**
     * 获取适配器
     *
     * @return
     */
    public CommonArticleListEditSearchResultAdapter getAdapter();

    /**
     * 搜索完成
     *
     * @param searchResult
     */
    public void searchComplete(List<ArticleEntity> searchResult);

}

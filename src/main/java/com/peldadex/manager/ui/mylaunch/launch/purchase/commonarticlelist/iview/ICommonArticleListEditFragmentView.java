package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.adapter.CommonArticleListEditAdapter;

import java.util.List;

/**
 * 记录Fragment界面View接口
 */
public interface ICommonArticleListEditFragmentView extends IBaseView {

    /**
     * 获取进场类型
     *
     * @return
     */
    int getApproveType();

    /**
     * 获取门店id
     *
     * @return
     */
    String getShopId();

    /**
     * 获取列表id
     *
     * @return
     */
    String getCommonListId();

    /**
     * 获取分类id
     *
     * @return
     */
    String getArticleCategoryId();

    /**
     * 加载完成
     *
     * @param resultData
     */
    void loadComplete(List<SectionArticleInfo<ArticleEntity>> resultData);

    /**
     * 获取适配器
     *
     * @return
     */
    CommonArticleListEditAdapter getAdapter();
}

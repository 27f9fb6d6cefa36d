package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;

import java.util.List;

/**
 * 记录编辑界面View接口
 */
public interface ICommonArticleListEditView extends IBaseView {

    /**
     * 获取进场类型
     *
     * @return
     */
    public int getApproveType();

    /**
     * 获取门店id
     *
     * @return
     */
    public String getShopId();

    /**
     * 获取当前选中门店
     *
     * @return
     */
    public Shop getShop();

    /**
     * 获取列表id
     *
     * @return
     */
    public String getCommonListId();

    /**
     * 加载进度结束
     */
    public void onLoadFinish();

    /**
     * 加载常用物品信息完成
     *
     * @param articleCategoryList
     */
    public void onLoadArticleInfoComplete(List<ArticleCategoryEntity> articleCategoryList);

    /**
     * 加载错误
     *
     */
    public void onLoadError(NetWorkError error);

}

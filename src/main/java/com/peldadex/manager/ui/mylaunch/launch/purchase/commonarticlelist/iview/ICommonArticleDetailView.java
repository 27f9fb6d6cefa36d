package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.shop.Shop;

import java.util.List;

/**
 * 常用列表详情界面View接口
 */
public interface ICommonArticleDetailView extends IBaseView {

    /**
     * 获取常用物品列表id
     *
     * @return
     */
    public String getCommonListId();

    /**
     * 获取常用物品列表名称
     *
     * @return
     */
    public String getCommonListName();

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
     * 是否创建新的列表
     *
     * @return
     */
    public boolean isNewList();

    /**
     * 加载进度结束
     */
    public void onLoadFinish();

    /**
     * 加载常用物品信息完成
     *
     * @param articleCategoryList
     */
    public void onLoadArticleInfoComplete(List<ArticleCategory> articleCategoryList);

    /**
     * 修改常用物品列表名称完成
     *
     * @param commonListName
     */
    public void onChangeNameComplete(String commonListName);

    /**
     * 加载错误
     *
     * @param msg
     */
    public void onLoadError(String msg);

}

/*
 * Declares what the direct leave-store presenter needs from its screen: showing the chosen date,
 * shop, department and article sections, and reporting which approve type the screen uses for URLs
 * and pickers.
 */
package com.peldadex.manager.ui.mylaunch.launch.directleavestore.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;

import java.util.Date;
import java.util.List;

public interface ICreateDirectLeaveStoreView extends IBaseView {

    void setDateView(Date date);

    void setShopView(Shop shop);

    void setDepartmentView(Department department);

    /** 设置物品列表数据 */
    void setArticleCategoryListView(List<ArticleCategorySection> categoryList, List<Repository> involvedRepositoryList);

    int getApproveType();
}

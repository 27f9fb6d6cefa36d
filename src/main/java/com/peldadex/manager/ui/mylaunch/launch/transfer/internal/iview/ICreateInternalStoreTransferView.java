/*
 * Callbacks the internal store transfer presenter uses to push the chosen shop, the out and in
 * positions, the business date and the category-grouped article list onto the screen, with the
 * host activity supplied through IBaseView.
 */
package com.peldadex.manager.ui.mylaunch.launch.transfer.internal.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.shop.Shop;

import java.util.Date;
import java.util.List;

public interface ICreateInternalStoreTransferView extends IBaseView{

    void setFromPosition(BasePosition fromP);

    void setToPosition(BasePosition toP);

    void setDateView(Date date);

    void setShopView(Shop shop);

    void setArticleCategoryListView(List<ArticleCategorySection> categoryList);
}

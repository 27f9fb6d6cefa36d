/*
 * Contract between the direct in-store screen and its presenter: it reads the fixed approve type
 * and redraws the chosen shop, date, supplier and article list. The shown implementation blanks a
 * field when it is given null.
 */
package com.peldadex.manager.ui.mylaunch.launch.directinstore.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;

import java.util.Date;
import java.util.List;

public interface ICreateDirectInStoreView extends IBaseView {

    public int getApproveType();
    public void setShopView(Shop shop);
    public void setDateView(Date date);
    public void setSupplierView(Supplier supplier);
    public void setArticleListView(List<ArticleInfo> articles, List<Repository> list);
    public void updateArticleList(List<ArticleInfo> articles);

}

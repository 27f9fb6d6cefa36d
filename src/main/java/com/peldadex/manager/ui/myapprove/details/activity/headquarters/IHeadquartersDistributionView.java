/*
 * Same contract as IHeadquartersDirectView, method for method: the presenter gets the bottom bars
 * and business-date views, pushes dates and article data in, and reads the edited articles back
 * out.
 */
package com.peldadex.manager.ui.myapprove.details.activity.headquarters;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.ui.myapprove.details.iview.IBaseOrderDetailView;

import java.util.List;

public interface IHeadquartersDistributionView extends IBaseOrderDetailView {

    /**
     * 获取底部操作栏
     */
    LinearLayout getOpearteBottomLayout();

    /**
     * 获取编辑模式下的底部操作栏
     */
    LinearLayout getEditBottomLayout();

    /**
     * 设置配送时间
     */
    void setSendDate(String sendDate);

    /**
     * 刷新物品清单
     */
    void refrushArticleList();

    /**
     * 获取营业时间文本框
     */
    TextView getBusinessDateBView();

    /**
     * 获取营业时间右边箭头文本框
     */
    TextView getBusinessDateBViewArrow();

    /**
     * 设置营业时间
     */
    void setBusinessDate(String businessDate);

    /**
     * Binds the article list together with a Repository list, the fragmentType mode and a total
     * amount string.
     */
    void setArticleListData(List<ArticleInfo> data, List<Repository> data_daizhifu, int fragmentType , String totalMoney);

    /**
     * Returns the articles as currently edited on screen.
     */
    List<ArticleInfo> getEditArticleList();
}

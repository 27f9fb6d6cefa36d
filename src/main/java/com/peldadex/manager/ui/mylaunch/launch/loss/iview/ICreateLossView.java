/*
 * Contract that the create-loss presenter uses to read the form and to reset parts of it. The
 * getters return the current shop, position, time, articles, approval type, approver and order
 * number. The two clear methods are called after the server rejects the shop or the approver. The
 * presenter treats a null value as not chosen, and it treats approval type 20 as needing no
 * approver.
 */
package com.peldadex.manager.ui.mylaunch.launch.loss.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.launched.LaunchLossPosition;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;

import java.util.Date;
import java.util.List;

public interface ICreateLossView extends IBaseView {

    /**
     * 获取当前选中的店铺
     *
     */
    public Shop getSelectShop();

    /**
     * 获取选中报损位置
     *
     */
    public LaunchLossPosition getSelectPosition();

    /**
     * 获取选中报损时间
     *
     */
    public Date getSelectTime();

    /**
     * 获取选中的商品列表
     *
     */
    public List<LaunchArticleInfo> getSelectArticles();

    /**
     * 获取审批类型
     *
     */
    public int getApproveType();

    /**
     * 获取下一级审批人
     *
     */
    public Employee getApproveUser();

    /**
     * 清空下一级审核人
     *
     */
    public void clearSelectApproveUser();

    /**
     * 清空店铺
     *
     */
    public void clearSelectShop();

    /**
     * 获取单号
     *
     */
    public String getOrderSn();

    /**
     * 是否为修改行为
     *
     */
    public boolean isModifyAction();

}

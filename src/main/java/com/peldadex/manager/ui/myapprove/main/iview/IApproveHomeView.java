/*
 * Contract through which the approval home presenter hands the view the tabs to show and whether
 * tab sorting can be edited.
 */
package com.peldadex.manager.ui.myapprove.main.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.approve.ApproveStatusTab;

import java.util.List;

public interface IApproveHomeView extends IBaseView {


    /**
     * 加载动态tab标签数据
     */
    void onLoadTableList(List<ApproveStatusTab> tabList);

    /**
     * 设置排序可编辑状态
     */
    void setEditStatus(boolean visibility);
}

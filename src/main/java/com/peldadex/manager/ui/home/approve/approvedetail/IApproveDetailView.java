/*
 * Lists the calls a presenter uses to drive the approval detail screen. Most are setters that fill
 * a field or toggle a section's visibility. getApproveReason and updateData read state back,
 * giving the presenter the stored reason and the edited article items.
 */
package com.peldadex.manager.ui.home.approve.approvedetail;

import com.peldadex.manager.bean.ApproveProcess;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.launched.ExpenseDetails;

import java.util.List;

/**
 * ApproveDetailActivity implements every method here, so adding one means implementing it there.
 * setArticleDetailList's parameters are passed unchanged to the article list view's initDataType,
 * in the same order.
 */
public interface IApproveDetailView {
    /**
     * 内容和底部显示
     */
    void setContentAndBottom(boolean isHide);

    /**
     * 费用类型
     */
    void setExpenseType(String expenseType);

    /**
     * 申请时间
     */
    void setExpenseTime(long expenseTime);

    /**
     * 费用申请人
     */
    void setExpenseUser(String expenseUserLabel, String expenseUser);

    /**
     * 费用门店
     */
    void setStoreName(String storeName);

    /**
     * 单号
     */
    void setExpenseSn(String expenseSnLabel, String expenseSn);

    /**
     * 总金额
     */
    void setTotalMoney(String totalMoneySnLabel, float totalMoney);

    /**
     * 报销时间
     */
    void setLauchTime(String timeLabel, String time);

    /**
     * 具体费用明细
     */
    void setExpenseDetailList(List<ExpenseDetails> list);

    /**
     * 图片列表
     */
    void setExpenseImageList(List<String> imageList);

    /**
     * 设置审批流程
     */
    void setApproveList(List<ApproveProcess> approveList);

    /**
     * 设置是否显示“下一级同意”按钮
     */
    void setNextOKIsShow(boolean isShow);

    /**
     * 设置底部操作栏是否显示
     */
    void setBottomBarIsShow(boolean isShow);

    /**
     * 设置联系人按钮是否显示
     */
    void setBtCallIsShow(boolean isShow);

    /**
     * 获取审批理由
     */
    String getApproveReason();

    /**
     * 设置审批理由
     */
    void setApproveReason(String approveReason);

    /**
     * 是否显示bottom all
     */
    void setBottomAllIsShow(boolean isShow);

    /**
     * 设置来源页面类型
     */
    void setFromPageType(int type);

    /**
     * 判断当前页面是有详单列表还是商品详情
     */
    void setViewIsShow(boolean isShow);

    /**
     * 设置商品详情列表
     */
    void setArticleDetailList(int mIndex, int mType, int status, List<ArticleType> articleLists);

    /**
     * 部门名称
     */
    void setDepartmentName(String label, String departmentName);

    /**
     * 根据状态 设置底部状态
     */
    void setBottomBarTextView(String left, String middle, String right);

    /**
     * 修改之后的对象
     */
    List<ArticleInfo> updateData();

    /**
     * 理由描述
     */
    void setReasonView(String reason);

    /**
     * 内容詳情可見不可見
     */
    void setDetailContentViewIsShow(boolean isShow);

    /**
     * 設置狀態顯示圖片
     */
    void setApproveStatus(int approveStatus);

    /**
     * 設置空空如野view顯示
     */
    void setEmptyViewShow(boolean isShow);

}

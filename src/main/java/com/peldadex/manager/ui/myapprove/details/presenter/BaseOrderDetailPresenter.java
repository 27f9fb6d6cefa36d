/*
 * Fills the shared header fields, labels, action buttons, process view and article list of an
 * order-detail screen, and checks article rows before an action is sent. Each setter fetches its
 * widget from the IBaseOrderDetailView passed to the constructor and does nothing when that widget
 * is null; otherwise it sets text or visibility. Label setters take an optional first argument and
 * fall back to a fixed default. The fields orderType and operatorButtonKey are read only by
 * isEmpty, so they must be assigned before validation if the type-specific rules are to apply.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.launched.Process;
import com.peldadex.manager.ui.myapprove.commonview.ArticleDetailListView;
import com.peldadex.manager.ui.myapprove.details.iview.IBaseOrderDetailView;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;

/**
 * 订单详情公用方法的Presenter类
 *
 */
public class BaseOrderDetailPresenter extends BasePresenter {

    protected final String OPERATIONBUTTON_ONE = "operationButtonOne";
    protected final String OPERATIONBUTTON_TWO = "operationButtonTwo";
    protected final String OPERATIONBUTTON_THREE = "operationButtonThree";
    protected final String OPERATIONBUTTON_FOUR = "operationButtonFour";

    /**
     * Both start at 0, which matches none of the order-type rules in isEmpty, so until they are
     * set only the empty-count check there applies.
     */
    protected int operatorButtonKey;
    protected int orderType;

    /**
     * iBaseOrderDetailView
     */
    protected IBaseOrderDetailView iView;

    /**
     * Every setter below reads its widget through this view, so the view's getters decide which
     * fields a screen actually shows.
     */
    protected BaseOrderDetailPresenter(FragmentActivity activity, IBaseOrderDetailView iView) {
        super(activity);
        this.iView = iView;
    }

    /**
     * 设置orderType名称
     *
     * @param orderTypeName
     */
    protected void setOrderTypeName(String orderTypeName) {
        if (iView.getOrderTypeNameView() != null) {
            // Concatenating "" means a null value is shown as the text "null"; setOrderCreateUser,
            // setShopName, setDepartmentName, setSuppliersName, setOrderSn and setDeliveryTime
            // behave the same way.
            iView.getOrderTypeNameView().setText(orderTypeName + "");
        }
    }

    /**
     * 设置订单创建时间
     *
     * @param orderCreateTime
     */
    protected void setOrderCreateTime(String orderCreateTime) {
        // Unlike the other value setters, a null or empty time is turned into "" first, so the
        // field is blanked instead of showing "null".
        if (TextUtils.isEmpty(orderCreateTime)) {
            orderCreateTime = "";
        }

        if (iView.getOrderCreateTimeView() != null) {
            iView.getOrderCreateTimeView().setText(orderCreateTime + "");
        }
    }

    /**
     * 设置订单创建人
     *
     * @param orderCreateUser
     */
    protected void setOrderCreateUser(String orderCreateUser) {
        if (iView.getOrderCreateUserView() != null) {
            iView.getOrderCreateUserView().setText(orderCreateUser + "");
        }
    }

    /**
     * 设置门店名称
     *
     * @param shopName
     */
    protected void setShopName(String shopName) {
        if (iView.getShopNameView() != null) {
            iView.getShopNameView().setText(shopName + "");
        }
    }

    /**
     * 设置部门名称的字段
     */
    protected void setDepartmentNameLabel(String... departmentNameLabel) {
        // Only the first varargs element is used and a colon is appended, so
        // setDepartmentNameLabel("仓库") shows "仓库:", while calling it with no arguments shows the
        // default "部门:".
        if (departmentNameLabel != null && departmentNameLabel.length > 0) {
            if (iView.getDepartmentNameLabelView() != null) {
                iView.getDepartmentNameLabelView().setText(departmentNameLabel[0] + ":");
            }
        } else {
            if (iView.getDepartmentNameLabelView() != null) {
                iView.getDepartmentNameLabelView().setText("部门:");
            }
        }
    }

    /**
     * 设置部门名称
     *
     * @param departmentName
     */
    protected void setDepartmentName(String departmentName) {
        if (iView.getDepartmentNameView() != null) {
            iView.getDepartmentNameView().setText(departmentName + "");
        }
    }

    /**
     * 供应商名称
     *
     * @param suppliersName
     */
    protected void setSuppliersName(String suppliersName) {
        if (iView.getSuppliersNameView() != null) {
            iView.getSuppliersNameView().setText(suppliersName + "");
        }
    }

    /**
     * 设置订单号字段
     *
     * @param orderSnLabel
     */
    protected void setOrderSnLabel(String... orderSnLabel) {
        // Same pattern as the department label: no argument gives "订单号:", otherwise the first
        // argument plus ":".
        if (orderSnLabel == null || orderSnLabel.length == 0) {
            if (iView.getOrderSnLabelView() != null) {
                iView.getOrderSnLabelView().setText("订单号:");
            }
        } else {
            if (iView.getOrderSnLabelView() != null) {
                iView.getOrderSnLabelView().setText(orderSnLabel[0] + ":");
            }
        }
    }

    /**
     * 订单号
     *
     * @param orderSn
     */
    protected void setOrderSn(String orderSn) {
        if (iView.getOrderSnView() != null) {
            iView.getOrderSnView().setText(orderSn + "");
        }
    }

    /**
     * 设置预期交付时间字段
     */
    protected void setDeliveryTimeLabel(String... deliveryTimeLabel) {
        // No argument gives "期望交付时间:"; otherwise the first argument is shown with ":" appended.
        if (deliveryTimeLabel == null || deliveryTimeLabel.length == 0) {
            if (iView.getDeliveryTimeLabelView() != null) {
                iView.getDeliveryTimeLabelView().setText("期望交付时间:");
            }
        } else {
            if (iView.getDeliveryTimeLabelView() != null) {
                iView.getDeliveryTimeLabelView().setText(deliveryTimeLabel[0] + ":");
            }
        }
    }

    /**
     * 预期交付时间
     *
     * @param deliveryTime
     */
    protected void setDeliveryTime(String deliveryTime) {
        if (iView.getDeliveryTimeView() != null) {
            iView.getDeliveryTimeView().setText(deliveryTime + "");
        }
    }

    /**
     * 设置待定金额字段
     */
    protected void setTotalMoneyLabel(String... totalMoneyLabel) {
        // No argument gives "待定金额:"; otherwise the first argument is shown with ":" appended.
        if (totalMoneyLabel == null || totalMoneyLabel.length == 0) {
            if (iView.getTotalMoneyLabelView() != null) {
                iView.getTotalMoneyLabelView().setText("待定金额:");
            }
        } else {
            if (iView.getTotalMoneyLabelView() != null) {
                iView.getTotalMoneyLabelView().setText(totalMoneyLabel[0] + ":");
            }
        }
    }

    /**
     * 待定金额
     *
     * @param totalMoney
     */
    protected void setTotalMoney(String totalMoney) {
        if (iView.getTotalMoneyView() != null) {
            // The unit "元" is always appended, so "12.5" shows as "12.5元" and null shows as
            // "null元".
            iView.getTotalMoneyView().setText(totalMoney + "元");
        }
    }

    /**
     * 备注(批语)
     *
     * @param commentStr
     */
    protected void setCommentStr(String commentStr) {
        // The label and the comment text are shown or hidden together; an empty or null comment
        // hides both instead of leaving an empty row.
        if (iView.getCommentStrViewLabel() != null) {
            if (!TextUtils.isEmpty(commentStr)) {
                iView.getCommentStrViewLabel().setVisibility(View.VISIBLE);
                iView.getCommentStrView().setVisibility(View.VISIBLE);
                iView.getCommentStrView().setText(commentStr);
            } else {
                iView.getCommentStrViewLabel().setVisibility(View.GONE);
                iView.getCommentStrView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置驳回按钮文字
     *
     * @param stopStr
     */
    protected void setStopStr(String stopStr) {
        if (iView.getStopView() != null) {
            // An empty or null argument restores the default reject text "驳回", so the button never
            // ends up blank.
            if (!TextUtils.isEmpty(stopStr)) {
                iView.getStopView().setText(stopStr);
            } else {
                iView.getStopView().setText("驳回");
            }
        }
    }

    /**
     * 设置下一步按钮文字
     *
     * @param nextStepStr
     */
    protected void setNextStepStr(String nextStepStr) {
        if (iView.getNextStepView() != null) {
            // Unlike the reject button, an empty argument hides the next-step button entirely
            // rather than giving it default text.
            if (!TextUtils.isEmpty(nextStepStr)) {
                iView.getNextStepView().setVisibility(View.VISIBLE);
                iView.getNextStepView().setText(nextStepStr);
            } else {
                iView.getNextStepView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置完成按钮文字
     *
     * @param finishStr
     */
    protected void setFinishStr(String finishStr) {
        // An empty argument leaves whatever text the finish button already has.
        if (!TextUtils.isEmpty(finishStr) && iView.getFinishView() != null) {
            iView.getFinishView().setText(finishStr);
        }
    }

    /**
     * 设置底部所有可操作的view是否可见
     *
     * @param isShow
     */
    protected void setBottomAllView(boolean isShow) {
        if (iView.getBottomView() != null) {
            if (isShow) {
                iView.getBottomView().setVisibility(View.VISIBLE);
            } else {
                iView.getBottomView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置流程进度
     *
     * @param processList
     */
    protected void setProcessList(List<Process> processList) {
        if (iView.getProcessView() != null) {
            // A null or empty list hides the process view; only a non-empty list is handed to it.
            if (processList != null && processList.size() > 0) {
                iView.getProcessView().setVisibility(View.VISIBLE);
                iView.getProcessView().setProcessList(processList);
            } else {
                iView.getProcessView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置物料详情列表
     *
     * @param articleDetailListView
     * @param orderType             订单类型
     * @param fragmentType          页面类型
     * @param operateButtonKey      类型
     * @param articleList           物料列表
     */
    protected void setArticleList(ArticleDetailListView articleDetailListView, int orderType, int fragmentType,
                                  int operateButtonKey, List<ArticleInfo> articleList) {
        // The activity is handed to the list view before fillData, and a null or empty article
        // list hides the whole view instead of filling it.
        if (articleList != null && articleList.size() > 0) {
            articleDetailListView.setFragmentActivity(activity);
            articleDetailListView.fillData(orderType, fragmentType, operateButtonKey, articleList);
            articleDetailListView.setVisibility(View.VISIBLE);
        } else {
            articleDetailListView.setVisibility(View.GONE);
        }
    }

    /**
     * 驳回操作
     */
    public void stopOperate() {
    }

    /**
     * 下一步操作
     */
    public void nextStep() {
    }

    /**
     * 完成操作
     */
    public void finishOperate() {
    }

    /**
     * 对物料的有效数据校验
     *
     * @param articleInfoList
     * @return
     */
    public boolean isEmpty(List<ArticleInfo> articleInfoList) {
        // Returns true only when every article passes the rules for the current orderType and
        // operatorButtonKey; the first failing article shows a toast naming it and returns false,
        // so one problem is reported at a time. A null list shows a general error and returns
        // false, while an empty list returns true.
        DebugLog.d("TTT", "orderType " + orderType);
        if (articleInfoList != null) {
            for (ArticleInfo articleInfo : articleInfoList) {

                // For order type 8 a warehouse is required only when operatorButtonKey is 1,
                // whereas types 6, 49 and 50 require it regardless of the key.
                if (orderType == 8 && operatorButtonKey == 1 && TextUtils.isEmpty(articleInfo.getWarehouseId())) {
                    ToastUtils.showShort(activity, articleInfo.getName() + " 的仓库不能为空");
                    return false;
                }

                if ((orderType == 6 || orderType == 50 || orderType == 49) && TextUtils.isEmpty(articleInfo.getWarehouseId())) {
                    ToastUtils.showShort(activity, articleInfo.getName() + " 的仓库不能为空");
                    return false;
                }

                // Counts are parsed from strings before comparing; for example, an operate count
                // "5" against a count "3" gives 5 > 3 and is rejected.
                if (((orderType == 50 || orderType == 49)) && StringUtils.strToFloat(articleInfo.getOperateCount()) > StringUtils.strToFloat(articleInfo.getCount())) {
                    ToastUtils.showShort(activity, articleInfo.getName() + " 的实收数量不能大于应收数量");
                    return false;
                }

                // A zero price is rejected for type 9 unless the article is locked.
                if (orderType == 9 && StringUtils.strToFloat(articleInfo.getPrice()) == 0 && !articleInfo.isLock()) {
                    ToastUtils.showShort(activity, articleInfo.getName() + " 的价格不能为零");
                    return false;
                }

                // With a positive surplus, type 8 and key 1, an operate count of 12 against a
                // surplus of 10 gives 12 - 10 = 2 > 0 and is rejected; the message repeats the
                // surplus and unit name.
                if (StringUtils.moreThanZero(articleInfo.getSurplus()) && orderType == 8) {
                    if (StringUtils.strToFloat(articleInfo.getOperateCount()) - StringUtils.strToFloat(articleInfo.getSurplus()) > 0 && operatorButtonKey == 1) {
                        ToastUtils.showShort(activity, articleInfo.getName() + " 的出库" + articleInfo.getUnitName() + "不能大于库存" + articleInfo.getUnitName() + "(" + articleInfo.getSurplus() + " " + articleInfo.getUnitName() + ")");
                        return false;
                    }
                }

                // An empty operate count fails for every order type, but types 49 and 50 get a
                // different message from the rest.
                if (TextUtils.isEmpty(articleInfo.getOperateCount())) {
                    if (orderType == 50 || orderType == 49) {
                        ToastUtils.showShort(activity, articleInfo.getName() + " 的实收数量不能为空");
                        return false;
                    } else {
                        ToastUtils.showShort(activity, articleInfo.getName() + " 的(" + articleInfo.getUnitName() + ") 数值  不能小于0");
                        return false;
                    }
                }

            }

        } else {
            ToastUtils.showShort(activity, "当前的物料信息异常");
            return false;
        }
        return true;
    }
}

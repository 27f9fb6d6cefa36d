/*
 * Drives the approval screen for a kitchen purchase order. It sets the order number label, loads
 * the order through the inherited init, and turns the server's article list into the article view
 * and the bottom buttons. Each of the three actions (reject, pass on, finish) runs the inherited
 * step first. It then sets up and shows the shared approve dialog, whose commit button carries the
 * action out. The next approver is held in selectEmployee: it starts as the server's next-person
 * model and is replaced by the picker result that arrives through onActivityResult.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.myapprove.details.iview.IKitchenPurchaseArticleView;
import com.peldadex.manager.ui.myapprove.supplier.activity.NewMatchSupplierActivity;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import java.util.ArrayList;
import java.util.List;

public class KitchenPurchaseArticlePresenter extends BaseArticleOrderPresenter {
    /**
     * Request code for the next-approver picker. onActivityResult reacts only to this code.
     */
    private static final int REQUEST_CODE_APPROVE_SELECTED = 1;
    private IKitchenPurchaseArticleView iKitchenPurchaseArticleView;
    private Employee selectEmployee;

    public KitchenPurchaseArticlePresenter(FragmentActivity activity, IKitchenPurchaseArticleView iKitchenPurchaseArticleView) {
        super(activity, iKitchenPurchaseArticleView);
        this.iKitchenPurchaseArticleView = iKitchenPurchaseArticleView;
    }

    public void process(Intent intent) {
        setOrderSnLabel("采购单号");
        init(intent);
    }

    @Override
    public void stopOperate() {
        super.stopOperate();
        approveDialog.initCommonStyle("取消", "确定");
        approveDialog.setMessageHint("请输入[驳回]理由(选填)");
        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View v) {
                handButtonOperation("operationButtonOne", null, null);
            }
        });
        approveDialog.show();
    }

    @Override
    public void nextStep() {
        super.nextStep();
        // Blocks when every article is zero. An empty list also blocks, because a count of 0
        // equals a size of 0. With 3 articles of which 2 are zero, the dialog opens.
        if (zeroSize() == articleList.size()) {
            ToastUtils.showLong(activity, "采购物料数量不能全部为0");
        } else {
            approveDialog.initSelectUserStyle("取消", "确定").setMessageHint(
                    ResourceUtils.getString(R.string.input_yes_approve_message));
            // Shows the approver already known from the response or the picker, or a blank when
            // there is none.
            approveDialog.setNextUser(selectEmployee == null ? "" : selectEmployee.getNickname());
            approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View v) {
                    Intent intent = SelectApproveUtil.getSelectNextApproveIntent(activity, shopId, getSelectEmployeeId());
                    startActivityForResult(activity, intent, REQUEST_CODE_APPROVE_SELECTED);
                }
            });
            approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View v) {
                    // Passes the order on with the chosen approver id ("" when none) and the
                    // edited articles as JSON. The JSON is read from the view at click time, so
                    // edits made while the dialog was open are included.
                    handButtonOperation("operationButtonTwo", getSelectEmployeeId(),
                            iKitchenPurchaseArticleView.getEditJSONString());
                }
            });
            approveDialog.show();
        }
    }

    @Override
    public void finishOperate() {
        super.finishOperate();
        if (zeroSize() == articleList.size()) {
            ToastUtils.showLong(activity, "发送给供应商的物料数量不能全部为0");
        } else {
            approveDialog.initCommonStyle("取消", "确定").setMessageTips("确定发送给供应商并通知仓库人员!");
            approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View v) {
                    // Hands the single order number, the edited articles and the flag to the
                    // supplier-matching page instead of sending a request here.
                    NewMatchSupplierActivity.startPageFromApprove(activity, shopId, getOrderNoList(),
                            iKitchenPurchaseArticleView.getEditJSONString(), false);
                }
            });
            approveDialog.show();
        }
    }

    /**
     * Counts articles whose count and vice count both parse to 0. An article with count 0 and vice
     * count 2 is not counted. The key ids are collected, but only how many there are is returned.
     */
    public Integer zeroSize() {
        List<String> zeroKeyIds = new ArrayList<String>();
        for (ArticleInfo articleInfo : articleList) {
            if (StringUtils.strToFloat(articleInfo.getCount()) == 0 && (StringUtils.strToFloat(articleInfo.getViceCount()) == 0)) {
                zeroKeyIds.add(articleInfo.getKeyId());
            }
        }
        return zeroKeyIds.size();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or any other request code leaves the current approver unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_APPROVE_SELECTED:
                    if (data != null) {
                        Employee employee = (Employee) data.getSerializableExtra("result");
                        selectEmployee = (employee);
                        approveDialog.setNextUser(employee.getNickname());
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void addHandResponse(OderDetailResponse.OderDetailData response) {
        // Keeps the server list as the list that zeroSize checks before passing on or finishing.
        articleList = response.getArticleList();
        setArticleList(iKitchenPurchaseArticleView.getArticleDetailListView(), orderType, fragmentType, operatorButtonKey, articleList);
        // Only fragment type 1 gets the reject, pass-on and finish labels and a default next
        // approver from the response.
        if (fragmentType == 1) {
            setBottomAllView(true);
            setStopStr("驳回");
            setNextStepStr(ResourceUtils.getString(R.string.pass_on));
            setFinishStr("完成发送给供应商");
            selectEmployee = response.getNextPersonModel();
        } else {
            setBottomAllView(false);
        }
    }

    /**
     * Wraps the order number in a one-element list and serializes it, giving JSON such as
     * [{"expenseSn":"<orderSn>"}].
     */
    private String getOrderNoList() {
        List<OrderNO> mList = new ArrayList<OrderNO>();
        OrderNO orderNO = new OrderNO();
        orderNO.setExpenseSn(orderSn);
        mList.add(orderNO);
        return JSONObject.toJSONString(mList);
    }

    /**
     * Drops the dialog reference so the presenter no longer holds it.
     */
    public void onDestroy() {
        if (null != approveDialog) {
            approveDialog = null;
        }
    }

    private String getSelectEmployeeId() {
        // Returns an empty string instead of null when no approver is known. Both the picker
        // intent and the pass-on request receive this value.
        return selectEmployee == null ? "" : selectEmployee.getUserId();
    }

    /**
     * Element of the order number list sent to the supplier-matching page. Its property name
     * becomes the JSON key.
     */
    public static class OrderNO {
        private String expenseSn;

        public String getExpenseSn() {
            return expenseSn;
        }

        public void setExpenseSn(String expenseSn) {
            this.expenseSn = expenseSn;
        }

    }
}

/*
 * Presenter for an approval detail screen. It loads one order's detail from the server and hands
 * the formatted data to the view. It also runs two confirm-then-submit actions, each posting a
 * button tag to the server. One ApproveDialog is reused for the error notices and both
 * confirmations, so each use sets its style, message and commit listener again before show().
 * After a successful submit, or a load error saying the order is already handled or not permitted,
 * the order number is posted in a RemoveObjectEvent and the page closes. It also groups an article
 * list into category sections.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.myapprove.details.iview.IDirectLeaveStoreApproveDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectLeaveStoreApproveDetailPresenter extends BasePresenter {

    /** 显示操作按钮. */
    protected int operatorButtonKey;
    /** View接口. */
    private IDirectLeaveStoreApproveDetailView iView;
    /** 对话框. */
    protected ApproveDialog approveDialog;

    /**
     * Instantiates a new direct leave store approve detail presenter.
     *
     * @param view
     *            the view
     */
    public DirectLeaveStoreApproveDetailPresenter(final IDirectLeaveStoreApproveDetailView view) {
        super(view.getCpxActivity());
        this.iView = view;

        // The dialog is created once here and shared by every later flow, so a flow that skips one
        // setter keeps what the previous flow set.
        approveDialog = new ApproveDialog(activity);
    }

    /**
     * 加载数据.
     */
    public void loadData() {
        // 显示加载进度条
        showLoading();
        // The request carries the view's order number, fragment type and shop id. Both callbacks
        // hide the loading indicator that was shown just before.
        new NetRequest<OderDetailResponse>(1, URLHelper.getOrderDetailUrl(), Param.getApproveOrderDetailParam(iView.getOrderSn(), iView.getFragmentType(), iView.getShopId()), OderDetailResponse.class, new NetWorkResponse.Listener<OderDetailResponse>() {

            @Override
            public void onResponse(final OderDetailResponse response) {
                hideLoading();
                // The data is applied before onLoadFinish is called. onLoadFinish is still called
                // when the response carries no data.
                handResponse(response);
                iView.onLoadFinish();
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(final NetWorkError error) {
                hideLoading();
                handError(error);
            }
        }).execute();
    }

    /**
     * 处理加载的数据.
     *
     * @param response
     *            the response
     */
    private void handResponse(final OderDetailResponse response) {
        // 获取data
        OderDetailResponse.OderDetailData data = response.getData();
        // With null data nothing reaches the view and operatorButtonKey keeps its earlier value,
        // which is 0 before any load. formatData runs before the button key and order info are
        // read.
        if (data != null) {
            data.formatData();
            operatorButtonKey = data.getOperatorButtonKey();
            iView.setOrderInfo(data);
        }
    }

    /**
     * 处理加载错误.
     *
     * @param error
     *            the error
     */
    private void handError(final NetWorkError error) {
        // These two status codes end the screen's use: the notice's only outcome is removing the
        // order and closing the page.
        if (error.getStatusCode() == StatusCode.ORDER_HANDLED || error.getStatusCode() == StatusCode.NO_PERMISSION_HAND) {
            approveDialog.initCommonStyle("确定");
            approveDialog.setBackKeyBeuseed(false);
            // Prefixing "" makes a null message show as the text "null" instead of throwing.
            approveDialog.setMessageTips("" + error.getMsg());
            approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(final View view) {
                    // A one-element list holding the current order number, posted so
                    // RemoveObjectEvent subscribers can drop this order.
                    List<String> orderSnList = new ArrayList<String>();
                    orderSnList.add(iView.getOrderSn());
                    EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                    // 关闭当前界面
                    finishPage();
                }
            });
            approveDialog.show();
        } else {
            // Other errors leave the page open and let the view show its error state next to the
            // toast.
            iView.onLoadError(error);
            ToastUtils.showShort(activity, "" + error.getMsg());
        }
    }

    /**
     * 停用修改-按钮三
     *
     */
    public void stopOperate() {
        // The setters chain on the dialog. Confirming submits the tag "operationButtonThree" and
        // cancelling sends nothing.
        approveDialog.initCommonStyle(R.string.cancel, R.string.ok).setMessageHint(R.string.approve_stop_operate_hint)
                .setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                    @Override
                    public void setOnClickListener(final View view) {
                        handButtonOperation("operationButtonThree");
                    }
                });
        approveDialog.show();
    }

    /**
     * 完成经营-----按钮四.
     */
    public void finishOperate() {
        // Same pattern as stopOperate, with different hint text and the tag "operationButtonFour".
        approveDialog.initCommonStyle(ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.ok));
        approveDialog.setMessageHint(R.string.approve_leave_store_sign_opera_hint);
        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(final View view) {
                handButtonOperation("operationButtonFour");
            }
        });
        approveDialog.show();
    }

    /**
     * 处理按钮操作.
     *
     * @param operationTag
     *            操作的btn
     */
    protected void handButtonOperation(final String operationTag) {
        showLoading(ResourceUtils.getString(R.string.loading_default));
        // The reason text is read from the dialog when the request is built, so the user's input
        // is sent. The last two parameters are passed as empty strings for this screen.
        new NetRequest<BaseResponse>(1, URLHelper.getButtonOperatorlUrl(), Param.getApproveButtonOperatorParam(iView.getShopId(), iView.getOrderSn(), operationTag, approveDialog.getUserMessage(), "", ""), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

            @Override
            public void onResponse(final BaseResponse response) {
                hideLoading();
                // Only an OK status removes the order and closes the page. Any other status only
                // hides the loading indicator and the page stays open.
                if (response.getStatus() == StatusCode.OK) {
                    List<String> orderSnList = new ArrayList<String>();
                    orderSnList.add(iView.getOrderSn());
                    EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                    // 关闭当前界面
                    finishPage();
                }
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(final NetWorkError error) {
                hideLoading();
                handleOperaError(error);

            }
        }).execute();
    }


    /**
     * 处理操作错误.
     *
     * @param error
     *            the error
     */
    private void handleOperaError(final NetWorkError error) {
        // Only ORDER_HANDLED gets the blocking notice here. Every other failure, including a
        // missing permission, is just a toast.
        if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
            approveDialog.initCommonStyle(R.string.ok);
            approveDialog.setBackKeyBeuseed(false);
            approveDialog.setMessageTips(error.getMsg());
            approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(final View view) {
                    List<String> orderSnList = new ArrayList<String>();
                    orderSnList.add(iView.getOrderSn());
                    EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                    // 关闭当前界面
                    finishPage();
                }
            });
            approveDialog.show();
        } else {
            ToastUtils.showShort(activity, "" + error.getMsg());
        }
    }

    /**
     * 构建文章分类显示的数据
     */
    public List<ArticleCategorySection> buildCategory(final List<ArticleInfo> articleList) {
        // Always returns a non-null list. An empty input gives an empty result.
        List<ArticleCategorySection> categorySections = new ArrayList<>();

        if (!CommonUtils.isEmpty(articleList)) {
            // 根据categoryId重新排序
            Collections.sort(articleList, new Comparator<ArticleInfo>() {

                @Override
                public int compare(final ArticleInfo lhs, final ArticleInfo rhs) {
                    return lhs.getCategoryId().compareTo(rhs.getCategoryId());
                }
            });
            // 临时存放分类信息
            Map<String, ArticleCategorySection> categoryInfo = new HashMap<String, ArticleCategorySection>();
            ArticleCategorySection categorySection;
            String cid;
            // Example: category ids "2","1","2" sort to "1","2","2", giving two sections: "1" with
            // one article and "2" with two. Sections follow the sorted order, and each section's
            // name comes from the first article seen for its id.
            for (ArticleInfo articleInfo : articleList) {
                cid = articleInfo.getCategoryId();
                categorySection = categoryInfo.get(cid);
                if (categorySection == null) {
                    categorySection = new ArticleCategorySection(cid, articleInfo.getCategoryName());
                    categoryInfo.put(cid, categorySection);
                    categorySections.add(categorySection);
                }
                // 添加分类的物料信息
                categorySection.addArticleInfo(articleInfo);
            }
        }
        return categorySections;
    }

}

/*
 * Drives the screen that creates or modifies a loss order: it opens the pickers for shop,
 * approver, loss position and articles, validates the form, and submits it. Every field is read
 * from the view and cleared through it, and the request codes 1, 2 and 3 tag the approver, shop
 * and position picker results. clickCommit chooses the checks by approval type, then submitOrder
 * sends the request. isCommiting is set while a request is out, and submitCheck refuses a second
 * submit until a response or error resets it. Success finishes the page, while a failure may clear
 * the shop, the approver or some articles before showing a message.
 */
package com.peldadex.manager.ui.mylaunch.launch.loss.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.launched.LaunchLossPosition;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseMyLaunchedList;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseOrderDetailPage;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.ReimburseCommitReponse;
import com.peldadex.manager.storage.db.dao.LastApproveUserDAO;
import com.peldadex.manager.storage.db.entity.LastApproveUserEntity;
import com.peldadex.manager.ui.mylaunch.ArticleManager;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.SelectLossArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.common.view.SelectNextApproveUserDialog;
import com.peldadex.manager.ui.mylaunch.launch.loss.activity.SelectLossPositionActivity;
import com.peldadex.manager.ui.mylaunch.launch.loss.iview.ICreateLossView;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectShopActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateLossPresenter extends BasePresenter implements SelectNextApproveUserDialog.OnSelectApproveUserComplete {

    private static final String TAG = CreateLossPresenter.class.getSimpleName();

    /**
     * The only source of form values; the presenter keeps no copy, so each method reads the
     * current state through this view.
     */
    private ICreateLossView iView;

    private ArticleManager articleManager = ArticleManager.getInstance();

    /**
     * Set by submitOrder and reset after a response or an error; while it is true, submitCheck
     * returns false without a message.
     */
    private boolean isCommiting = false;

    private SelectNextApproveUserDialog selectNextApproveUserDialog;

    public CreateLossPresenter(ICreateLossView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 选取审核下级
     */
    public boolean selectApproveUser() {
        // Without a shop no approver picker is opened: a toast is shown and false returned.
        // Otherwise the shop id, the current approver's user id (or null) and the approval type
        // are passed to the picker.
        boolean result = true;
        if (iView.getSelectShop() == null) {
            ToastUtils.showShort(activity, ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_store_null));
            result = false;
        } else {
            Employee approveUser = iView.getApproveUser();
            Intent intent = SelectApproveUtil.getSelectApproveIntent(activity, iView.getSelectShop().getId(), "", approveUser == null ? null : approveUser.getUserId(), iView.getApproveType() + "", StringUtils.getString(R.string.select_approve_user_title));
            startActivityForResult(activity, intent, 1);
            result = true;
        }
        return result;
    }

    /**
     * 选择店铺
     */
    public void selectStore() {
        Intent intent = new Intent(activity, SelectShopActivity.class);
        // The shop picker receives the article count (0 when the list is null), the current shop
        // id ("" when none) and the approval type.
        intent.putExtra("articleCount", iView.getSelectArticles() == null ? 0 : iView.getSelectArticles().size());
        intent.putExtra("selectedStoreId", iView.getSelectShop() == null ? "" : iView.getSelectShop().getId());
        intent.putExtra("approveType", iView.getApproveType());
        startActivityForResult(activity, intent, 2);
    }

    /**
     * 选择报损位置
     */
    public void selectPosition() {
        // A shop must already be chosen, because its id is read directly.
        SelectLossPositionActivity.startPage(activity, iView.getSelectShop().getId(), iView.getSelectPosition(), 3);
    }

    /**
     * 选择商品
     */
    public void selectArticle() {
        // The current selection is loaded into the shared cart and, after old entries are cleared,
        // into the comment manager before the article picker opens.
        ArticleCart.getInstance().putArticle(iView.getSelectArticles());
        ArticleCommentManager.getInstance().clear();
        ArticleCommentManager.getInstance().putArticles(iView.getSelectArticles());
        LaunchLossPosition position = iView.getSelectPosition();
        SelectLossArticleActivity.startPage(activity, iView.getApproveType(), iView.getSelectShop().getId(), position);
    }

    public void clickCommonList() {

    }


    /**
     * 提交申请
     */
    public void submitOrder() {
        showLoading();
        Employee approveUser = iView.getApproveUser();
        // 审批类型 20 不需要审批人
        final String auditUserId = iView.getApproveType() == 20 ? "" : (approveUser == null ? "" : approveUser.getUserId());
        // An empty order number is turned into null before it goes into the request parameters.
        String orderSn = iView.getOrderSn();
        if (TextUtils.isEmpty(orderSn)) {
            orderSn = null;
        }
        // Set before the request is built, so a repeated commit during the call is refused by
        // submitCheck.
        isCommiting = true;
        DebugLog.d(TAG, "修改重提审批单");
        // Shop and position are dereferenced here, so both must be set; clickCommit ensures this
        // through submitCheck.
        Map<String, String> params = Param.getCommitLossApproveParam(orderSn, iView.getSelectShop().getId(), iView.getSelectPosition().getId(), iView.getApproveType(), iView.getSelectTime(), auditUserId, getArticleParamsList());
        // The approval type picks the endpoint URL as well as going into the parameters.
        new NetRequest<>(1, URLHelper.getLaunchLossApproveUrl(iView.getApproveType()), params, ReimburseCommitReponse.class, new NetWorkResponse.Listener<ReimburseCommitReponse>() {

            @Override
            public void onResponse(ReimburseCommitReponse response) {
                ToastUtils.showShort(activity, response.getMsg());
                handleSuccessResponse(response, iView.isModifyAction());
                hideLoading();
                isCommiting = false;
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                // handleErrorResponse resets isCommiting itself, so only the loading indicator is
                // hidden here.
                handleErrorResponse(error);
                hideLoading();
            }
        }).execute();
    }

    /**
     * 处理提交成功
     */
    private void handleSuccessResponse(ReimburseCommitReponse response, boolean isModifyAction) {
        // Remembers the shop used for this approval type before the page closes.
        LaunchedShopDeparmentCacheManager.setArticleApproveShop(iView.getSelectShop(), iView.getApproveType(), activity);
        // When an existing order was edited, the order detail page and the launched list are told
        // to close.
        if (isModifyAction) {
            EventBus.getDefault().post(new EventCloseOrderDetailPage());
            EventBus.getDefault().post(new EventCloseMyLaunchedList());
        }
        // Only type 10 submits with an approver, so only then is the choice stored for reuse.
        if (iView.getApproveType() == 10) {
            // 保存本次选择的审批人
            LastApproveUserDAO.getInstance().saveUsedInfos(getLastApproveUserEntityInfo());
        }
        finishPage();
    }


    private LastApproveUserEntity getLastApproveUserEntityInfo() {
        // The stored record holds the approval type, the constant 1, the shop id and the chosen
        // approver.
        LastApproveUserEntity lastClickInfo = new LastApproveUserEntity(iView.getApproveType(), 1, iView.getSelectShop().getId(), iView.getApproveUser());
        return lastClickInfo;
    }

    /**
     * 处理提交失败状态
     *
     */
    private void handleErrorResponse(NetWorkError error) {
        // Status codes are tested in turn, and any code not listed falls through to a toast with
        // the server message. Every branch ends by resetting isCommiting, so the user can submit
        // again.
        if (error.getStatusCode() == StatusCode.ARTICLE_NEED_SYCN_ERROR || error.getStatusCode() == StatusCode.GROUP_ARTICLE_NEED_SYCN_ERROR) {
            // 部分商品已失效，提示并从已选中移除
            articleManager.clear();
            String data = error.getData();
            if (!TextUtils.isEmpty(data)) {
                try {
                    // The error data is parsed as a JSON array of the failed articles; a parse
                    // failure is caught and only printed, leaving the form's selection unchanged.
                    List<LaunchArticleInfo> articleInfos = JSONObject.parseArray(data, LaunchArticleInfo.class);
                    if (articleInfos != null && articleInfos.size() != 0) {
                        AppUtils.launchApproveAlertArticleDeleteTipsDialog(activity, articleInfos, error);
                        // The tips dialog is shown first, then clearSelected posts the reduced
                        // selection.
                        clearSelected(articleInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            // 没权限
            showPermissionDeniedDialog(error.getMsg());
        } else if (error.getStatusCode() == StatusCode.USER_DO_NOT_IN_SHOP) {
            // 当前用户不在该门店内，不能发起订单了。。。
            showUserNotInShopDialog(error.getMsg());
        } else if (error.getStatusCode() == StatusCode.APPROVE_USER_DO_NOT_IN_SHOP) {
            //当前审核人不在该门店内，请重新选择
            showApproveUserNotInShopDialog(error.getMsg());
        } else {
            ToastUtils.showShort(activity, error.getMsg());
        }
        isCommiting = false;
    }

    /**失败弹框**/
    private void showPermissionDeniedDialog(String msg) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 审核人不在门店内
     */
    private void showApproveUserNotInShopDialog(String msg) {
        // The rejected approver is forgotten for this shop, both in storage and in the form, so
        // the next submit needs a new choice; getApproveUser must be non-null here.
        LastApproveUserDAO.getInstance().deleteUserInShop(iView.getSelectShop().getId(), iView.getApproveUser().getUserId());
        iView.clearSelectApproveUser();
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 用户不在当前门店弹出
     */
    private void showUserNotInShopDialog(String msg) {
        // The cached shop data and the form's shop are both cleared, because the server refused
        // this user for that shop.
        LaunchedShopDeparmentCacheManager.clear(activity);
        iView.clearSelectShop();
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void clearSelected(List<LaunchArticleInfo> deletedArticles) {
        // Removes failed articles by id. For example, a selection of A, B and C with B deleted
        // posts A and C. Articles sharing an id collapse to one, and the result follows HashMap
        // order rather than the original order. The form changes only when a subscriber handles
        // the posted event.
        List<LaunchArticleInfo> selected = iView.getSelectArticles();
        Map<String, LaunchArticleInfo> selectedMap = new HashMap<>();
        for (LaunchArticleInfo article : selected) {
            selectedMap.put(article.getId(), article);
        }

        for (LaunchArticleInfo article : deletedArticles) {
            selectedMap.remove(article.getId());
        }

        List<LaunchArticleInfo> result = new ArrayList<LaunchArticleInfo>();
        result.addAll(selectedMap.values());
        EventSelectArticleComplete event = new EventSelectArticleComplete(result);
        EventBus.getDefault().post(event);
    }

    /**
     * 提交之前的所有检查
     */
    private boolean submitCheck(boolean isCheckApproveUser) {
        // Checks shop, position, time, articles and then the approver, in that order; the first
        // missing value shows its toast and returns false. An in-flight submit returns false
        // silently.
        boolean result = false;
        if (isCommiting) { return result; }

        Shop shop = iView.getSelectShop();
        if (shop == null) {
            ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_loss_shop_empty_tips));
            return result;
        }

        LaunchLossPosition position = iView.getSelectPosition();
        if (position == null) {
            ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_loss_position_empty_tips));
            return result;
        }

        Date selectTime = iView.getSelectTime();
        if (selectTime == null) {
            ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_loss_time_empty_tips));
            return result;
        }

        List<LaunchArticleInfo> articles = iView.getSelectArticles();
        if (articles == null || articles.size() == 0) {
            ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_articles_commit_error_article_null));
            return result;
        }

        // Approval type 20 passes false, so the approver check is skipped.
        if (!isCheckApproveUser) { // 不需要检测审批人
            return true;
        }

        if (iView.getApproveUser() == null) { // 需要审批

            ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_articles_commit_error_approve_user_null));
            return result;
        }

        return true;
    }


    /**
     * 获取商品提交列表参数
     *
     */
    private List<LaunchArticleInfo> getArticleParamsList() {
        return iView.getSelectArticles();
    }

    /**
     * 数据是否有变化的验证
     */
    public boolean isEdited() {
        // Returns false only when all five fields are empty; any one filled value counts as an
        // edit.
        boolean result = true;
        if (iView.getSelectShop() == null && iView.getSelectPosition() == null && iView.getSelectTime() == null && (iView.getSelectArticles() == null || iView.getSelectArticles().size() == 0)
                && iView.getApproveUser() == null) {
            result = false;
        }
        return result;
    }

    /**
     * 根据审批类型检查并提交
     */
    public void clickCommit() {
        // Only types 10 and 20 submit; any other approval type does nothing.
        switch (iView.getApproveType()) { // 检测是否需要检测审批人
            case 10:
                if (submitCheck(true))
                    submitOrder();
                break;
            case 20:
                if (submitCheck(false))
                    submitOrder();
                break;
        }
    }

    @Override
    public void onClickOk(Dialog dialog) {
        // Confirming in the dialog submits without running submitCheck again.
        dialog.dismiss();
        submitOrder();
    }

    @Override
    public void onClickNextApproveUser(Employee nextApproveUser) {
        // The chosen employee is not used; the approver picker is opened again.
        selectApproveUser();
    }
}

/*
 * Drives the screen for creating or modifying an article approval order. It reads every field from
 * the ICreateArticlesApproveView, opens picker screens for approver, shop and department with
 * request codes 1, 2 and 3, and validates and posts the order. submitOrder and clickSendSupplier
 * both pass submitCheck first, set isCommiting to block a second submit, and post through
 * NetRequest. On success it caches the shop and department, records the approver and finishes the
 * page, or opens supplier matching. Errors go through handleErrorResponse, which either prunes
 * rejected articles and rebroadcasts the rest over EventBus, or clears stale shop or approver
 * state and shows a one-button TipsDialog.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseMyLaunchedList;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseOrderDetailPage;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.batch.NewSupplierMatchResponse;
import com.peldadex.manager.response.launched.ReimburseCommitReponse;
import com.peldadex.manager.storage.db.dao.LastApproveUserDAO;
import com.peldadex.manager.storage.db.entity.LastApproveUserEntity;
import com.peldadex.manager.storage.manager.AbstractArticleManager;
import com.peldadex.manager.storage.manager.LaunchArticleManagerUtil;
import com.peldadex.manager.ui.myapprove.supplier.activity.NewMatchSupplierActivity;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.SelectArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.common.view.SelectNextApproveUserDialog;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.activity.CommonArticleListActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.iview.ICreateArticlesApproveView;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectDepartmentActivity;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关联提交订单业务处理
 */
public class CreateArticlesApprovePresenter extends BasePresenter implements SelectNextApproveUserDialog.OnSelectApproveUserComplete {

    private static final String TAG = CreateArticlesApprovePresenter.class.getSimpleName();
    private ICreateArticlesApproveView iView;
    private AbstractArticleManager articleManager;

    /**
     * Set just before each request and cleared in the success listeners and at the end of
     * handleErrorResponse. While it is true, submitCheck returns false, so a repeated tap during a
     * request does nothing.
     */
    private boolean isCommiting = false;
    private SelectNextApproveUserDialog selectNextApproveUserDialog;
    // 是否需要弹出采购中的商品的提示
    public static boolean tipsCaigouDialog = true;

    public CreateArticlesApprovePresenter(ICreateArticlesApproveView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        // The flag is static and so shared by every instance; each new presenter switches it back
        // on.
        tipsCaigouDialog = true;
        // Chosen by approve type and cleared in handleErrorResponse when the server reports
        // articles that need syncing.
        articleManager = LaunchArticleManagerUtil.getArticleManager(iView.getApproveType());
    }

    /**
     * Approvers are picked per shop, so with no shop it only toasts and returns false. The shop id
     * and the current approver's id (null when none) go into the intent, and the result comes back
     * under request code 1.
     */
    public boolean selectApproveUser() {
        if (iView.getSelectShop() == null) {
            ToastUtils.showShort(activity, ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_store_null));
            return false;
        }
        Employee oldUser = iView.getApproveUser();
        Intent approveIntent = SelectApproveUtil.getSelectApproveIntent
                (activity, iView.getSelectShop().getId(),
                        "",
                        oldUser == null ? null : oldUser.getUserId(),
                        "" + iView.getApproveType(),
                        StringUtils.getString(R.string.select_approve_user_title));
        startActivityForResult(activity, approveIntent, 1);
        return true;
    }

    public void selectStore() {
        Intent storeIntent = new Intent(activity, SelectShopActivity.class);
        // With no articles the count is 0, and with no shop the selected id is an empty string.
        storeIntent.putExtra("articleCount", iView.getSelectArticles() == null ? 0 : iView.getSelectArticles().size());
        storeIntent.putExtra("selectedStoreId", iView.getSelectShop() == null ? "" : iView.getSelectShop().getId());
        storeIntent.putExtra("approveType", iView.getApproveType());
        startActivityForResult(activity, storeIntent, 2);
    }

    public void selectDepartment() {
        String departmentId = iView.getSelectDepartment() == null ? "" : iView.getSelectDepartment().getId();
        // Requires a selected shop, since its id is read directly; the current department id, or
        // "" when none, goes with request code 3.
        SelectDepartmentActivity.startPagerForResult(activity, iView.getSelectShop().getId(), departmentId, true, 3);
    }

    public void selectArticle() {
        // The current selection is loaded into the ArticleCart and ArticleCommentManager
        // singletons so the picker starts from it; the comment manager is cleared first so it
        // holds only this screen's articles.
        ArticleCart.getInstance().putArticle(iView.getSelectArticles());
        ArticleCommentManager.getInstance().clear();
        ArticleCommentManager.getInstance().putArticles(iView.getSelectArticles());
        SelectArticleActivity.startPage(activity, iView.getSelectShop().getId(), iView.getApproveType());
    }

    /**
     * 点击常购清单
     */
    public void clickCommonList() {
        // Same seeding as selectArticle. This path also needs a department selected, since its id
        // is read without a check.
        ArticleCart.getInstance().putArticle(iView.getSelectArticles());
        ArticleCommentManager.getInstance().clear();
        ArticleCommentManager.getInstance().putArticles(iView.getSelectArticles());
        Intent intent = new Intent(activity, CommonArticleListActivity.class);
        intent.putExtra("approveType", iView.getApproveType());
        // The shop is cast to Serializable to fit the intent extra.
        intent.putExtra("shop", (Serializable) iView.getSelectShop());
        intent.putExtra("department_id", iView.getSelectDepartment().getId());
        startActivity(activity, intent);
    }

    /**
     * Runs the full check, approver included. Both branches send the same fields; only the first
     * argument differs, the order number when modifying and null for a new order.
     */
    public void submitOrder() {
        if (!submitCheck(true)) {
            return;
        }
        // The loading view is hidden again in both the success and the error listener of either
        // branch.
        showLoading();
        Employee approveUser = iView.getApproveUser();
        // An empty id is sent when no approver is set, which submitCheck only lets through for
        // approve type 6.
        String approveUserId = approveUser == null ? "" : approveUser.getUserId();
        if (iView.isModifyAction()) {
            isCommiting = true;
            DebugLog.d(TAG, "提交修改审批单");
            Map<String, String> prams = Param.getCommitArticleApproveParam(iView.getOrderSn(),
                    iView.getSelectShop().getId(),
                    iView.getSelectDepartment().getId(),
                    iView.getSelectTime(),
                    iView.getCase(),
                    approveUserId,
                    getArticleParamsList());
            String url = URLHelper.getLaunchArticleApproveUrl(iView.getApproveType());
            new NetRequest<>(1, url, prams, ReimburseCommitReponse.class, new NetWorkResponse.Listener<ReimburseCommitReponse>() {

                @Override
                public void onResponse(ReimburseCommitReponse result) {
                    ToastUtils.showShort(activity, result.getMsg());
                    // isModifyAction is read again when the response arrives, not captured when
                    // the request starts.
                    handleSuccessResponse(result, iView.isModifyAction());
                    hideLoading();
                    isCommiting = false;
                }
            }, new NetWorkResponse.ErrorListener() {

                @Override
                public void onErrorResponse(NetWorkError error) {
                    // handleErrorResponse resets isCommiting itself, so this listener does not.
                    handleErrorResponse(error);
                    hideLoading();
                }
            }).execute();
        } else {
            isCommiting = true;
            DebugLog.d(TAG, "提交审批");
            Map<String, String> params = Param.getCommitArticleApproveParam(null,
                    iView.getSelectShop().getId(),
                    iView.getSelectDepartment().getId(),
                    iView.getSelectTime(),
                    iView.getCase(),
                    approveUserId,
                    getArticleParamsList());
            String url = URLHelper.getLaunchArticleApproveUrl(iView.getApproveType());
            new NetRequest<>(1, url, params, ReimburseCommitReponse.class, new NetWorkResponse.Listener<ReimburseCommitReponse>() {

                @Override
                public void onResponse(ReimburseCommitReponse result) {
                    ToastUtils.showShort(activity, result.getMsg());
                    handleSuccessResponse(result, iView.isModifyAction());
                    isCommiting = false;
                    hideLoading();
                }
            }, new NetWorkResponse.ErrorListener() {

                @Override
                public void onErrorResponse(NetWorkError error) {
                    handleErrorResponse(error);
                    hideLoading();
                }
            }).execute();
        }
    }

    /**
     * 处理成功提交的操作
     *
     * @param result   提交返回结果
     * @param isModify 是否是修改操作
     */
    private void handleSuccessResponse(ReimburseCommitReponse result, boolean isModify) {
        /** 保存选中的门店和部门*/
        LaunchedShopDeparmentCacheManager.setArticleApproveShop(iView.getSelectShop(), iView.getApproveType(), activity);
        // Shop and department are cached per approve type, and only after a successful submit.
        LaunchedShopDeparmentCacheManager.setArticleApproveDeparment(iView.getSelectDepartment(), iView.getApproveType(), activity);
        // Only a modification posts events telling the order detail page and the launched list to
        // close.
        if (isModify) {
            EventBus.getDefault().post(new EventCloseOrderDetailPage());
            EventBus.getDefault().post(new EventCloseMyLaunchedList());
        }
        // Records the approver used before the page closes.
        LastApproveUserDAO.getInstance().saveUsedInfos(getLastApproveUserEntityInfo());
        finishPage();
    }

    /**
     * 获取最后一个执行审批操作的人的信息
     *
     * @return 返回{@link LastApproveUserEntity}对象
     */
    private LastApproveUserEntity getLastApproveUserEntityInfo() {
        // Built from the approve type, the selected shop id and the approver, which may be null
        // for type 6.
        return new LastApproveUserEntity(iView.getApproveType(), 1, iView.getSelectShop().getId(), iView.getApproveUser());
    }

    /**
     * 错误码:
     * 6999、7999 返回有问题的商品列表
     *
     * @param error
     */
    private void handleErrorResponse(NetWorkError error) {
        // For either sync error, the error data is expected to be a JSON array of the rejected
        // articles.
        if (error.getStatusCode() == StatusCode.GROUP_ARTICLE_NEED_SYCN_ERROR || error.getStatusCode() == StatusCode.ARTICLE_NEED_SYCN_ERROR) {
            // 处理商品
            articleManager.clear();
            String data = error.getData();
            if (!TextUtils.isEmpty(data)) {
                try {
                    List<LaunchArticleInfo> errorArticles = JSONObject.parseArray(data,
                            LaunchArticleInfo.class);
                    // Only a non-empty list shows the deletion tips and prunes the selection; a
                    // parse failure is printed and leaves the selection unchanged.
                    if (errorArticles != null && errorArticles.size() != 0) {// 错误商品个数不为空
                        AppUtils.launchApproveAlertArticleDeleteTipsDialog(activity, errorArticles, error);
                        clearSelected(errorArticles);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            // The permission message is only shown; no selection is cleared.
            showPermissionDeniedDialog(error.getMsg());
        } else if (error.getStatusCode() == StatusCode.USER_DO_NOT_IN_SHOP) {
            // 处理负责人不在此店铺下
            showUserNotInShopDialog(error.getMsg());
        } else if (error.getStatusCode() == StatusCode.APPROVE_USER_DO_NOT_IN_SHOP) {
            showApproveUserNotInShopDialog(error.getMsg());
        } else {
            ToastUtils.showShort(activity, error.getMsg());
        }
        // Runs for every error code, so each error listener relies on this to allow the next
        // submit.
        isCommiting = false;
    }

    /**
     * Shows the message with only the confirm button, labelled from R.string.i_know, which just
     * dismisses it; touching outside does not cancel it.
     */
    private void showPermissionDeniedDialog(String message) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(message);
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

    private void showApproveUserNotInShopDialog(String message) {
        // 清除该门店下记录的审批人
        LastApproveUserDAO.getInstance().deleteUserInShop(iView.getSelectShop().getId(), iView.getApproveUser().getUserId());
        iView.clearSelectApproveUser();
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(message);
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
     * 显示用户不在此店铺下的提示
     *
     * @param message
     */
    private void showUserNotInShopDialog(String message) {
        // The cached shop and department are cleared along with the view's shop, so the next
        // submit stops at the shop check until a new shop is chosen.
        LaunchedShopDeparmentCacheManager.clear(activity);
        iView.clearSelectShop();
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(message);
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
     * Keys the current selection by article id, which also collapses duplicate ids (the last one
     * wins), then removes every rejected id and posts the remainder as the new selection. Example:
     * selected A, B and C with B rejected posts A and C, in HashMap order rather than the original
     * order.
     */
    private void clearSelected(List<LaunchArticleInfo> clearResult) {
        List<LaunchArticleInfo> selectArticles = iView.getSelectArticles();
        Map<String, LaunchArticleInfo> uniqueMap = new HashMap<>();
        for (LaunchArticleInfo info : selectArticles) {
            uniqueMap.put(info.getId(), info);
        }
        for (LaunchArticleInfo info : clearResult) {
            uniqueMap.remove(info.getId());
        }
        EventBus.getDefault().post(new EventSelectArticleComplete(new ArrayList<>(uniqueMap.values())));
    }

    /**
     * 检测提交信息
     *
     * @param checkApproveUser 是否需要检测审批人
     * @return
     */
    private boolean submitCheck(boolean checkApproveUser) {
        // 正在提交
        if (isCommiting) {
            return false;
        }
        // 检测门店
        Shop selectShop = iView.getSelectShop();
        if (selectShop == null) {
            ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_articles_commit_error_store_null));
            return false;
        }
        // 检测部门
        Department selectDepartment = iView.getSelectDepartment();
        if (selectDepartment == null) {
            ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_articles_commit_error_department_null));
            return false;
        }
        // 检测时间
        if (iView.getSelectTime() == null) {
            ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_articles_commit_error_time_null));
            return false;
        }
        // 判断商品
        List<LaunchArticleInfo> list = iView.getSelectArticles();
        if (list == null || list.size() == 0) {
            ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_articles_commit_error_article_null));
            return false;
        }
        // Sending to suppliers and the pre-check for the approver dialog pass false and skip the
        // approver rule.
        if (!checkApproveUser) {
            return true;
        }
        // 判断审批人，类型6可不选审批人
        if (iView.getApproveUser() == null && iView.getApproveType() != 6) {
            ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_articles_commit_error_approve_user_null));
            return false;
        }
        return true;
    }

    /**
     * The view's own list is returned as is, not a copy.
     */
    private List<LaunchArticleInfo> getArticleParamsList() {
        // 直接返回选择的商品即可
        return iView.getSelectArticles();
    }

    /**
     * 是否已经编辑过
     *
     * @return
     */
    public boolean isEdited() {
        // Any single field being set counts as edited. Example: only a time picked gives true;
        // everything null and an empty article list gives false.
        if (iView.getSelectShop() == null
                && iView.getSelectDepartment() == null
                && iView.getSelectTime() == null
                && (iView.getSelectArticles() == null || iView.getSelectArticles().size() == 0)
                && iView.getApproveUser() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 点击发送供应商
     */
    public void clickSendSupplier() {
        // Skips the approver check and sends no order number, only shop, department and articles.
        if (!submitCheck(false)) {
            return;
        }
        isCommiting = true;
        showLoading();
        Map<String, String> param = Param.getCommitArticleApproveSendSupplierParam(
                null,
                iView.getSelectShop().getId(),
                iView.getSelectDepartment().getId(),
                getArticleParamsList());
        new NetRequest<>(1,
                URLHelper.getLaunchCFMRCGArticleApproveSendSupplierUrl(),
                param,
                NewSupplierMatchResponse.class,
                new NetWorkResponse.Listener<NewSupplierMatchResponse>() {

                    @Override
                    public void onResponse(NewSupplierMatchResponse result) {
                        // A response whose status is not OK shows nothing; loading is hidden and
                        // the flag reset either way.
                        if (result.getStatus() == StatusCode.OK) {
                            handleSendSupplierSuccessResponse(result);
                        }
                        hideLoading();
                        isCommiting = false;
                    }

                }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                handleErrorResponse(error);
                hideLoading();
            }
        }).execute();
    }

    private void handleSendSupplierSuccessResponse(NewSupplierMatchResponse result) {
        // Null map values are kept and null strings written as empty before the data is passed on
        // as a JSON string together with the shop, reason, time and department.
        String data = JSONObject.toJSONString(result.getData(),
                SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty);
        // 采购申请
        NewMatchSupplierActivity.startPage(iView.getCpxActivity(), data,
                iView.getSelectShop().getId(), "1", iView.getCase(),
                iView.getSelectTime(),
                iView.getSelectDepartment().getId(), iView.getSelectDepartment().getName());
    }

    public void clickCommit() {
        // Only type 7 asks for the next approver in a dialog before submitting; every other type
        // submits at once.
        switch (iView.getApproveType()) {
            // 提交前需要先补充下一环节审批人
            case 7:
                alertSelectApproveUserDialog();
                break;
            default:
                submitOrder();
                break;
        }
    }

    /**
     * 提交前先弹窗选择下一环节审批人
     */
    private void alertSelectApproveUserDialog() {
        // The dialog is created once and reused, with this presenter receiving its OK and
        // next-approver callbacks.
        if (selectNextApproveUserDialog == null) {
            selectNextApproveUserDialog = new SelectNextApproveUserDialog(iView.getCpxActivity()).setOnSelectApproveUserListener(this);
        }
        // The approver is refreshed on every call, but the dialog opens only if the basic fields
        // pass; the approver itself is checked later by submitOrder.
        selectNextApproveUserDialog.setApproveUser(iView.getApproveUser());
        if (submitCheck(false)) {
            // 弹窗
            selectNextApproveUserDialog.show();
        }
    }

    //下一环节审批人重新选择回调

    public void onSelectApproveUserResult() {
        // After a new approver is picked, the open dialog is updated with it; before the first
        // dialog exists there is nothing to update.
        if (selectNextApproveUserDialog != null) {
            selectNextApproveUserDialog.setApproveUser(iView.getApproveUser());
        }
    }

    @Override
    public void onClickOk(Dialog dialog) {
        // submitOrder repeats the full check, so OK with no approver still stops with a toast.
        dialog.dismiss();
        submitOrder();
    }

    @Override
    public void onClickNextApproveUser(Employee employee) {
        // The dialog is not dismissed here, so onSelectApproveUserResult can later show the newly
        // picked approver in it.
        selectApproveUser();
    }
}

/*
 * Collects a shop, business date, supplier and article list for an in-store receipt, checks them,
 * and posts them to the server as either a direct or a normal in-store request. Each selection
 * lives in a field and is pushed to ICreateDirectInStoreView. Shop, supplier and department
 * pickers are started for results with request codes 1, 2 and 3, and the public onSelect methods
 * take the picked values back. init must run before either submit method because it creates
 * approveDialog. Changing the date or supplier re-fetches price data for the current articles,
 * while changing the shop clears the supplier and articles.
 */
package com.peldadex.manager.ui.mylaunch.launch.directinstore.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.ArticleWarehouseListResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.myapprove.details.activity.SelectAddArticleActivity;
import com.peldadex.manager.ui.mylaunch.ArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.directinstore.iview.ICreateDirectInStoreView;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectDepartmentActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectShopActivity;
import com.peldadex.manager.ui.personal.suppliermanage.activity.SupplierSelectActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateDirectInStorePresenter extends BasePresenter {

    private static final String TAG = CreateDirectInStorePresenter.class.getSimpleName();
    /**
     * Shared confirmation dialog, created in init and restyled on each submit; its user message is
     * sent with the request and it shows the chosen department's name.
     */
    protected ApproveDialog approveDialog;

    /**
     * Stops a second picker activity from starting before the first returns; the shop and supplier
     * pickers set it and only onResume clears it.
     */
    private boolean isStartPage = false;
    /**
     * True while the calendar dialog is showing; its OK and Cancel listeners clear it.
     */
    private boolean isOpenDialog = false;
    /**
     * Set when a submit request is sent and cleared in both network callbacks, so repeated taps
     * cannot send a second request meanwhile.
     */
    private boolean isCommitting = false;

    private Supplier selectSupplier;
    private Department selectDepartment;
    private Shop selectShop;
    private Date selectDate;

    private CommonCaldroidFragment dialogCaldroidFragment;
    /**
     * Selected articles, changed in place (cleared on shop change, entries removed on article
     * errors); this same instance is handed to the view.
     */
    private List<ArticleInfo> articleList;

    /**
     * Process-wide singleton; this class only clears it, when the server reports article errors.
     */
    private ArticleManager articleManager = ArticleManager.getInstance();
    private ICreateDirectInStoreView iView;

    public CreateDirectInStorePresenter(ICreateDirectInStoreView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        // Created empty here, so articleList is non-null for the presenter's whole life.
        articleList = new ArrayList<>();
    }

    public void init() {
        approveDialog = new ApproveDialog(activity);
        selectDate = new Date();
        iView.setDateView(selectDate);
        // No shop is chosen yet, so the repository list passed to the view is null.
        iView.setArticleListView(articleList, null);
    }

    /**
     * Checks run in this order and stop at the first failure: not committing, shop chosen
     * (isSelectedShop shows its own toast), date set, supplier set, then validate().
     */
    public void directInStore() {
        if (isCommitting || !isSelectedShop()) {
            return;
        }
        if (selectDate == null) {
            ToastUtils.showShort(activity, "请选择业务日期");
        } else if (selectSupplier == null) {
            ToastUtils.showShort(activity, "请选择供应商");
        } else if (validate()) {
            // Cleared so every direct submission needs a fresh department pick through the
            // dialog's selector button, whose result comes back through onSelectDepartment.
            selectDepartment = null;
            approveDialog.initSelectStyle(ResourceUtils.getString(R.string.cancel),
                    ResourceUtils.getString(R.string.ok), ResourceUtils.getString(R.string.select_department_title),
                    ResourceUtils.getString(R.string.department_chose_tip))
                    .setMessageHint(R.string.launch_direct_in_store_opera_hint)
                    .setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                        @Override
                        public void setOnClickListener(View v) {
                            // The commit button refuses to send until a department is chosen,
                            // leaving the dialog in place.
                            if (selectDepartment == null) {
                                ToastUtils.showShort(activity, "请选择部门");
                            } else {
                                requestInStore(true);
                            }
                        }
                    });
            approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View v) {
                    selectDepartment();
                }
            });
            approveDialog.show();
        }
    }

    /**
     * Same precondition chain as directInStore, but with a plain confirm dialog and no department
     * step; it sends isDirectIn as false.
     */
    public void normalInStore() {
        if (isCommitting || !isSelectedShop()) {
            return;
        }
        if (selectDate == null) {
            ToastUtils.showShort(activity, "请选择业务日期");
        } else if (selectSupplier == null) {
            ToastUtils.showShort(activity, "请选择供应商");
        } else if (validate()) {
            approveDialog.initCommonStyle(R.string.cancel, R.string.ok)
                    .setMessageHint(R.string.approve_in_store_opera_hint)
                    .setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                        @Override
                        public void setOnClickListener(View v) {
                            requestInStore(false);
                        }
                    });
            approveDialog.show();
        }
    }
    /**
     * Precondition: selectShop must be non-null, because its id is read without a check; both
     * dialog paths make sure of this before reaching here. A missing supplier, date or department
     * becomes an empty string, and the date is formatted with the DateUtils.ymd pattern, the same
     * one used for article lookups.
     */
    public void requestInStore(boolean isDirectIn) {
        if (isCommitting) {
            return;
        }
        isCommitting = true;
        String supplierId = selectSupplier == null ? "" : selectSupplier.getId();
        String businessDate = selectDate == null ? "" : DateUtils.formatDate(selectDate, DateUtils.ymd);
        String departmentId = selectDepartment == null ? "" : selectDepartment.getId();
        // The loading indicator shown here is hidden in both callbacks, and isCommitting is
        // cleared in both, so a failed request can be retried.
        showLoading(ResourceUtils.getString(R.string.loading_default));
        NetRequest<BaseResponse> linsener = new NetRequest<BaseResponse>(1,
                URLHelper.getLaunchArticleApproveUrl(iView.getApproveType()),
                Param.getLaunchInStoreOperaParam(selectShop.getId(),
                        approveDialog.getUserMessage(),
                        departmentId,
                        getArticleJson(),
                        supplierId,
                        businessDate,
                        isDirectIn
                ), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response) {
                hideLoading();
                isCommitting = false;
                handleSuccessResponse(response);
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                isCommitting = false;
                handleErrorResponse(error);
            }
        });
        linsener.execute();
    }
    /**
     * Shows the server's message and closes the page, so no selection state needs resetting after
     * success.
     */
    private void handleSuccessResponse(BaseResponse response) {
        ToastUtils.showToast(activity, response.getMsg());
        this.finishPage();
    }

    private void handleErrorResponse(NetWorkError error) {
        // 6999 / 7999 carry the affected articles in the error data
        if (error.getStatusCode() == StatusCode.ARTICLE_NEED_SYCN_ERROR || error.getStatusCode() == StatusCode.GROUP_ARTICLE_NEED_SYCN_ERROR) {
            // These two codes send the affected articles as JSON in the error data, which
            // handleArticleError parses.
            handleArticleError(error);
        } else if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            showPermissionDeniedDialog(error.getMsg());
        } else if (error.getStatusCode() == StatusCode.USER_DO_NOT_IN_SHOP) {
            showUserNotInShopDialog(error.getMsg());
        } else {
            ToastUtils.showShort(activity, error.getMsg());
        }

        isCommitting = false;
    }

    /**
     * The shared ArticleManager is cleared whatever the payload holds. A null or empty parsed list
     * returns before any dialog, and a parse exception is only logged, leaving articleList
     * unchanged.
     */
    private void handleArticleError(NetWorkError error) {
        articleManager.clear();
        String dataJson = error.getData();
        if (!TextUtils.isEmpty(dataJson)) {
            try {
                List<LaunchArticleInfo> closedArticleInfos = JSONObject.parseArray(dataJson, LaunchArticleInfo.class);
                if (null == closedArticleInfos || closedArticleInfos.size() == 0) {
                    return;
                }
                // The tips dialog is shown first, then the matching articles are removed from the
                // local list.
                AppUtils.launchApproveAlertArticleDeleteTipsDialog(activity, closedArticleInfos, error);
                clearSelected(closedArticleInfos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Indexes the selected articles by id, then collects those whose id appears in the server
     * list. Example: selected A, B, C and server returns B, D, so B is removed and D is ignored
     * because it was never selected. The view is refreshed only if something was removed;
     * selectShop is non-null here because submission required it.
     */
    private void clearSelected(List<LaunchArticleInfo> closedArticleInfos) {
        if (articleList == null || closedArticleInfos == null) {
            return;
        }

        Map<String, ArticleInfo> selectedMap = new HashMap<>();
        for (ArticleInfo articleInfo : articleList) {
            selectedMap.put(articleInfo.getId(), articleInfo);
        }

        List<ArticleInfo> delArticles = new ArrayList<>();
        for (LaunchArticleInfo articleInfo : closedArticleInfos) {
            ArticleInfo delAi = selectedMap.get(articleInfo.getId());
            if (delAi != null) {
                delArticles.add(delAi);
            }
        }

        if (!CommonUtils.isEmpty(delArticles)) {
            articleList.removeAll(delArticles);
            iView.setArticleListView(articleList, selectShop.getRepositoryList());
        }
    }

    /**
     * A single-button notice that outside touches cannot dismiss; the only visible button
     * dismisses it.
     */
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
     * Same dialog setup as showPermissionDeniedDialog, used for the user-not-in-shop status code.
     */
    private void showUserNotInShopDialog(String msg) {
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
     * True if any selection exists or the article list is non-empty.
     */
    public boolean isEdited() {
        return selectShop != null || selectDate != null || selectSupplier != null || !CommonUtils.isEmpty(articleList);
    }

    /**
     * Passes the current article count, selected shop id and approve type to the shop picker,
     * started with request code 1.
     */
    public void selectStore() {
        if (isStartPage) {
            return;
        }
        isStartPage = true;
        Intent intent = new Intent(activity, SelectShopActivity.class);
        intent.putExtra("articleCount", articleList == null ? 0: articleList.size());
        intent.putExtra("selectedStoreId", selectShop == null ? "" : selectShop.getId());
        intent.putExtra("approveType", iView.getApproveType());
        startActivityForResult(activity, intent, 1);
    }

    /**
     * Returns whether a calendar was opened; returns false without opening another while one is
     * already showing.
     */
    public boolean selectData() {
        if (isOpenDialog) {
            return false;
        }
        isOpenDialog = showDialogCaldroidFragment();
        return isOpenDialog;
    }

    /**
     * Requires a shop first; the supplier picker receives the shop id and current supplier id and
     * uses request code 2.
     */
    public void selectSupplier() {
        if (!isSelectedShop() || isStartPage) {
            return;
        }
        isStartPage = true;
        SupplierSelectActivity.launchActivityForResult(activity,
                selectShop == null ? "" : selectShop.getId(),
                selectSupplier == null ? "" : selectSupplier.getId(),
                2);
    }

    /**
     * Unlike the other pickers, this one is not guarded by isStartPage; it uses request code 3.
     */
    private void selectDepartment() {
        if (isSelectedShop()) {
            SelectDepartmentActivity.startPagerForResult(activity, selectShop.getId(),
                    selectDepartment == null ? "" : selectDepartment.getId(),
                    false, 3);
        }
    }

    /**
     * The calendar opens on the current date, or today if none is set, and pre-marks it. OK
     * applies the date and then clears isOpenDialog; Cancel only clears the flag. It always
     * returns true.
     */
    private boolean showDialogCaldroidFragment() {
        dialogCaldroidFragment = CommonCaldroidFragment.newInstance(selectDate == null ? new Date() : selectDate);
        dialogCaldroidFragment.initSelectDate(selectDate);
        dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
            @Override
            public void onClick(Date date) {
                onSelectData(date);
                isOpenDialog = false;
            }
        });

        dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
            @Override
            public void onClick(Date date) {
                isOpenDialog = false;
            }
        });
        dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
        return true;
    }

    /**
     * Acts only when the new shop's id differs from the current one, ignoring case, so picking the
     * same shop again keeps the supplier and articles. data must be non-null because its id is
     * read directly.
     */
    public void onSelectShop(Shop data) {
        if (selectShop == null || !data.getId().equalsIgnoreCase(selectShop.getId())) {
            selectShop = data;
            // Must run before the view updates so that the supplier and article views show the
            // cleared state.
            onShopChanged();

            iView.setShopView(selectShop);
            iView.setSupplierView(selectSupplier);
            iView.setArticleListView(articleList, selectShop.getRepositoryList());
        }
    }

    /**
     * A different day triggers a price refresh only when both shop and supplier are set; the date
     * view is updated even when the day is unchanged.
     */
    private void onSelectData(Date date) {
        if (!DateUtils.isSameDay(selectDate, date)) {
            selectDate = date;
            if (selectShop != null && selectSupplier != null) {
                refreshArticleList();
            }
        }
        iView.setDateView(date);
    }

    /**
     * The current supplier is compared as an empty id when none is set; a real change with shop
     * and date present re-fetches article prices. The view is always updated.
     */
    public void onSelectSupplier(Supplier supplier) {
        if (!StringUtils.isSameString(supplier.getId(), selectSupplier == null ? "" : selectSupplier.getId())) {
            selectSupplier = supplier;
            if (selectShop != null && selectDate != null) {
                refreshArticleList();
            }
        }
        iView.setSupplierView(supplier);
    }

    /**
     * Ignored when data is null or init has not created the dialog; otherwise the department name
     * is shown in the dialog and kept for the request.
     */
    public void onSelectDepartment(Department data) {
        if (data != null && approveDialog != null) {
            approveDialog.setNextUser(data.getName());
            selectDepartment = data;
        }
    }

    /**
     * Clears the list in place rather than replacing it, so the view's reference to articleList
     * also sees it empty.
     */
    private void onShopChanged() {
        selectSupplier = null;
        if (articleList != null) {
            articleList.clear();
        }
    }

    /**
     * Lets the shop and supplier pickers be opened again once this page is back in front.
     */
    public void onResume() {
        isStartPage = false;
    }
    /**
     * Shows a toast as a side effect when no shop is chosen; callers rely on it and show no
     * message of their own.
     */
    public boolean isSelectedShop() {
        if (selectShop == null) {
            ToastUtils.showShort(activity, R.string.create_articles_select_article_store_null);
            return false;
        }
        return true;
    }
    /**
     * Requires selectShop to be non-null. Checks run in order: list not empty, shop has a
     * repository, then for each article a warehouse, a count that is neither negative nor zero,
     * and a valid price. The first failure shows its toast and returns false.
     */
    private boolean validate() {
        if (CommonUtils.isEmpty(articleList)) {
            ToastUtils.showShort(activity, R.string.in_store_article_empty);
            return false;
        }

        if (CommonUtils.isEmpty(selectShop.getRepositoryList())) {
            ToastUtils.showShort(activity, R.string.repository_all_disable);
            return false;
        }

        for (ArticleInfo articleInfo : articleList) {
            if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
                ToastUtils.showShort(activity, StringUtils.formatString(R.string.repository_empty_tip, articleInfo.getName()));
                return false;
            }

            if (StringUtils.lessThanZero(articleInfo.getOperateCount())) {
                ToastUtils.showShort(activity, StringUtils.formatString(R.string.article_count_empty, articleInfo.getName(),
                        articleInfo.getUnitName()));
                return false;
            }

            if (StringUtils.equalsZero(articleInfo.getOperateCount())) {
                ToastUtils.showShort(activity, StringUtils.formatString(R.string.article_count_zero, articleInfo.getName(),
                        articleInfo.getUnitName()));
                return false;
            }

            if (!validatePrice(articleInfo)) {
                return false;
            }
        }
        return true;
    }
    /**
     * Only non-gift articles with a positive count are checked. Example: count "2" with price 0
     * shows the zero-price tip; a gift with price 0 passes.
     */
    private boolean validatePrice(ArticleInfo articleInfo) {
        if (StringUtils.moreThanZero(articleInfo.getOperateCount()) && !articleInfo.isGift()) {
            float price = articleInfo.convertPriceToFloat();
            if (price < 0f) {
                ToastUtils.showShort(activity, StringUtils.formatString(R.string.price_empty_tip, articleInfo.getName()));
                return false;
            } else if (price == 0f) {
                ToastUtils.showShort(activity, StringUtils.formatString(R.string.price_zero_tip, articleInfo.getName()));
                return false;
            }
        }
        return true;
    }

    /**
     * Returns an empty string for an empty list; otherwise fastjson serializes the full article
     * objects.
     */
    private String getArticleJson() {
        return CommonUtils.isEmpty(articleList) ? "" : JSONObject.toJSONString(articleList);
    }

    /**
     * Collects the ids of the current selection for the add-article screen; an empty list gives an
     * empty result.
     */
    private List<String> getArticleIds() {
        List<String> ids = new ArrayList<>();
        if (!CommonUtils.isEmpty(articleList)) {
            for (ArticleInfo articleInfo : articleList) {
                ids.add(articleInfo.getId());
            }
        }
        return ids;
    }

    /**
     * Needs the same shop, date and supplier as submission, because the add screen is scoped to
     * the supplier and business date.
     */
    public void addArticles() {
        if (!isSelectedShop()) {
            return;
        }

        if (selectDate == null) {
            ToastUtils.showShort(activity, "请选择业务日期");
            return;
        }

        if (selectSupplier == null) {
            ToastUtils.showShort(activity, "请选择供应商");
            return;
        }

        SelectAddArticleActivity.startPageWithSupplier(activity, selectShop.getId(),
                iView.getApproveType(),
                getArticleIds(), selectSupplier.getId(),
                DateUtils.formatDate(selectDate, DateUtils.ymd));
    }

    /**
     * Skips the request when there are no articles to reprice. Callers make sure selectShop,
     * selectSupplier and selectDate are set, since all three are read directly. Errors only show a
     * toast and leave the list as it was.
     */
    public void refreshArticleList() {
        if(CommonUtils.isEmpty(articleList)){
            return;
        }
        showLoading();
        String businessDate = DateUtils.formatDate(selectDate, DateUtils.ymd);
        NetRequest<ArticleWarehouseListResponse> request = new NetRequest<>(
                0,
                URLHelper.getInStoreArticleSupplierPriceInfoListUrl(),
                Param.getInStoreArticleSupplierPriceInfoListParam(selectShop.getId(),
                        selectSupplier.getId(),
                        businessDate,
                        articleList) ,
                ArticleWarehouseListResponse.class,
                new NetWorkResponse.Listener<ArticleWarehouseListResponse>() {
                    @Override
                    public void onResponse(ArticleWarehouseListResponse response) {
                        hideLoading();
                        handleSupplierResponse(response);
                    }
                },
                new NetWorkResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();
                        ToastUtils.showToast(error.getMsg());
                    }
                });
        request.execute();
    }

    /**
     * Hands the returned data to the view's updateArticleList; the presenter's own articleList is
     * not replaced here.
     */
    private void handleSupplierResponse(ArticleWarehouseListResponse response) {
        iView.updateArticleList(response.getData());
    }
}
